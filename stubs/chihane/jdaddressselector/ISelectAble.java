// Stand-in for jdaddressselector's ISelectAble: one item of a selector level.
package chihane.jdaddressselector;

public interface ISelectAble {
    String getName();

    long getId();

    Object getArg();
}
