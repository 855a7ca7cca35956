package com.talririx.beautybest.mvp.model.entity.main;

import java.util.List;

/**
 * index: the home page. Any section may be null, and then it is left out.
 */
public class MainInfo {

    private Default aDefault;
    private List<Banner> banner;
    private Menu menu;
    private List<Products> products;

    /**
     * Page settings; bg_color is a colour like "#f5f5f5".
     */
    public static class Default {
        private String bg_color;

        public String getBg_color() {
            return bg_color;
        }
    }

    /**
     * type "detail" opens to "product/normal/{id}"; type "list" opens to "product/normal/?pc=..&pt=..".
     */
    public static class Banner {
        private String img;
        private String type;
        private String to;

        public String getImg() {
            return img;
        }

        public String getType() {
            return type;
        }

        public String getTo() {
            return to;
        }
    }

    /**
     * icon is the button grid, tuijian the row of recommended names.
     */
    public static class Menu {
        private ButtonClass icon;
        private ButtonClass tuijian;

        /**
         * width is the grid's column count.
         */
        public static class ButtonClass {
            private int width;
            private List<ButtonList> list;

            /**
             * type "pc" or "pt" says which filter id feeds.
             */
            public static class ButtonList {
                private String id;
                private String name;
                private String img;
                private String type;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getImg() {
                    return img;
                }

                public String getType() {
                    return type;
                }
            }

            public int getWidth() {
                return width;
            }

            public List<ButtonList> getList() {
                return list;
            }
        }

        public ButtonClass getIcon() {
            return icon;
        }

        public ButtonClass getTuijian() {
            return tuijian;
        }
    }

    /**
     * A product group: colours, title, an optional header image and its images in two columns.
     * head_img is either "" or an Image object, so it is read untyped.
     */
    public static class Products {
        private String title;
        private String bg_color;
        private String font_color;
        private Object head_img;
        private List<Image> list;

        public static class Image {
            private String img;
            private String type;
            private String to;
            private int width;
            private int height;

            public String getImg() {
                return img;
            }

            public String getType() {
                return type;
            }

            public String getTo() {
                return to;
            }

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }
        }

        public String getTitle() {
            return title;
        }

        public String getBg_color() {
            return bg_color;
        }

        public String getFont_color() {
            return font_color;
        }

        public Object getHead_img() {
            return head_img;
        }

        public List<Image> getList() {
            return list;
        }
    }

    public Default getaDefault() {
        return aDefault;
    }

    public List<Banner> getBanner() {
        return banner;
    }

    public Menu getMenu() {
        return menu;
    }

    public List<Products> getProducts() {
        return products;
    }
}
