/*
 * Binds one home-page block: an optional title, a background colour, an optional full-width top
 * image and a two-column grid of images. convert sets the title and background from colour strings
 * passed through addColor16. It then hands the image list to initRecyclerView, which builds a
 * nested HImage2RvAdapter, and loads the top image. Clicks on the top image and on grid cells
 * route the same way: a "detail" type opens GoodsDetailActivity with a numeric id, and a "list"
 * type parses query-style pairs and opens GoodsClassifyActivity.
 */
package com.talririx.beautybest.mvp.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talririx.beautybest.R;
import com.talririx.beautybest.app.App;
import com.talririx.beautybest.mvp.goods.activity.GoodsDetailActivity;
import com.talririx.beautybest.mvp.main.activity.GoodsClassifyActivity;
import com.talririx.beautybest.mvp.model.entity.main.Image12Info;
import com.talririx.beautybest.mvp.model.entity.main.MainInfo;
import com.talririx.beautybest.utils.LogUtils;

import java.util.List;

public class HImage12ItemRvAdapter extends BaseQuickAdapter<Image12Info, BaseViewHolder> {

    /**
     * The context is kept in the inherited mContext, which Glide and the click handlers use. The
     * handlers cast it to Activity, so it must be an Activity whenever items can be clicked.
     */
    public HImage12ItemRvAdapter(Context context, int layoutResId, @Nullable List<Image12Info> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Image12Info item) {
        // An empty or null title hides tv_title. Otherwise the text is set, and its colour comes
        // from fontColor after addColor16 turns it into a form Color.parseColor accepts.
        if (TextUtils.isEmpty(item.getTitle())) {
            helper.getView(R.id.tv_title).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_title).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_title, item.getTitle());
            ((TextView) helper.getView(R.id.tv_title)).setTextColor(Color.parseColor(addColor16(item.getFontColor())));
        }

        helper.getView(R.id.l_bg).setBackgroundColor(Color.parseColor(addColor16(item.getBgColor())));

        // RecyclerView Init
        initRecyclerView((RecyclerView) helper.getView(R.id.rv), item.getImageList());

        // Without a top image, iv_top is hidden and its click listener removed in this bind.
        if (item.getTopImage() != null) {
            helper.getView(R.id.iv_top).setVisibility(View.VISIBLE);
            // The item is stored as a tag on iv_top so the asynchronous load below can tell
            // whether this view still shows the same item when the bitmap arrives.
            helper.getView(R.id.iv_top).setTag(R.id.iv_top, item);
            Glide.with(mContext)
                    .load(item.getTopImage().getImg())
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // The tag no longer matches if the recycled view has since been bound
                            // to another item or cleared by the else branch. In that case the late
                            // bitmap is dropped instead of overwriting the newer content.
                            if (helper.getView(R.id.iv_top).getTag(R.id.iv_top) != item)
                                return;
                            int width = App.SCREEN_WIDTH;
                            // The 0.1 factors cancel, so scale is screen width over bitmap width,
                            // and the height keeps the aspect ratio. For a 1080-pixel screen and a
                            // 540x300 bitmap, scale is 2 and the view becomes 1080x600.
                            float scale = (float) (width * 0.1) / (float) (resource.getWidth() * 0.1);
                            int mHeight = (int) (resource.getHeight() * scale);
                            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams1.width = width;
                            layoutParams1.height = mHeight;

                            ((ImageView) helper.getView(R.id.iv_top)).setLayoutParams(layoutParams1);
                            ((ImageView) helper.getView(R.id.iv_top)).setScaleType(ImageView.ScaleType.FIT_XY);
                            ((ImageView) helper.getView(R.id.iv_top)).setImageBitmap(resource);
                        }
                    });
            helper.getView(R.id.iv_top).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or empty type, or any type other than "detail" or "list", makes the
                    // click do nothing.
                    if (!TextUtils.isEmpty(item.getTopImage().getType())) {
                        // For "detail", the "product/normal/" prefix is stripped and
                        // Integer.parseInt reads the rest, throwing NumberFormatException if it is
                        // not a plain integer. For example, "product/normal/123" opens product
                        // 123.
                        if (item.getTopImage().getType().equals("detail"))
                            GoodsDetailActivity.StartActivity((Activity) mContext, Integer.parseInt(item.getTopImage().getTo().replace("product/normal/", "")));
                        else if (item.getTopImage().getType().equals("list")) {
                            // Removing "?" and mapping "=" to ":" and "&" to "," turns
                            // "product/normal/?pc=12&pt=lip" into "pc:12,pt:lip". That splits into
                            // "pc:12" and "pt:lip" and gives type "12" and keyword "lip".
                            String api = item.getTopImage().getTo().replace("product/normal/", "").replace("?", "").replace("=", ":").replace("&", ",");
                            String[] apis = api.split(",");   //在字符串String中按照,来分割
                            LogUtils.d("api===>----" + api);
                            String keyword = null, type = null;
                            for (int i = 0; i < apis.length; i++) {
                                // Each segment is matched by its key prefix. A later segment
                                // overwrites an earlier one, and absent keys stay null.
                                if (apis[i].startsWith("pc:"))
                                    type = apis[i].replace("pc:", "");
                                else if (apis[i].startsWith("pt:"))
                                    keyword = apis[i].replace("pt:", "");
                            }
                            // Either argument is null when its key is absent from the link.
                            GoodsClassifyActivity.StartActivity((Activity) mContext, type, keyword);
                        }
                    }
                }
            });
        } else {
            helper.getView(R.id.iv_top).setTag(R.id.iv_top, null);
            helper.getView(R.id.iv_top).setOnClickListener(null);
            ((ImageView) helper.getView(R.id.iv_top)).setImageDrawable(null);
            helper.getView(R.id.iv_top).setVisibility(View.GONE);
        }
    }

    /**
     * Called on every bind, so each bind installs a fresh two-column GridLayoutManager and a fresh
     * HImage2RvAdapter on the nested list. The click listener closes over the same list the
     * adapter shows, so position indexes both.
     */
    public void initRecyclerView(RecyclerView rv, List<MainInfo.Products.Image> list) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        rv.setLayoutManager(gridLayoutManager);

        HImage2RvAdapter hImage2RvAdapter = new HImage2RvAdapter(mContext, R.layout.layout_image2, list);
        hImage2RvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Routes the same way as the top image: "detail" opens GoodsDetailActivity with
                // the integer left after stripping "product/normal/", and "list" parses the pc:
                // and pt: pairs for GoodsClassifyActivity. Any other or empty type is ignored.
                if (!TextUtils.isEmpty(list.get(position).getType()))
                    if (list.get(position).getType().equals("detail"))
                        GoodsDetailActivity.StartActivity((Activity) mContext, Integer.parseInt(list.get(position).getTo().replace("product/normal/", "")));
                    else if (list.get(position).getType().equals("list")) {
                        String api = list.get(position).getTo().replace("product/normal/", "").replace("?", "").replace("=", ":").replace("&", ",");
                        String[] apis = api.split(",");   //在字符串String中按照,来分割
                        String keyword = null, type = null;
                        for (int i = 0; i < apis.length; i++) {
                            if (apis[i].startsWith("pc:"))
                                type = apis[i].replace("pc:", "");
                            else if (apis[i].startsWith("pt:"))
                                keyword = apis[i].replace("pt:", "");
                        }
                        GoodsClassifyActivity.StartActivity((Activity) mContext, type, keyword);
                    }
            }
        });
        rv.setAdapter(hImage2RvAdapter);
    }

    // 判断填写的颜色是否为六位，不足六位补全六位，例如 FCD ==> FFCCDD
    public String addColor16(String Color) {
        // Only inputs shorter than six characters are expanded. Three digits are doubled one by
        // one ("#FCD" or "FCD" becomes "#FFCCDD"), and any other short length repeats the whole
        // string. Longer inputs only get a leading '#' when they lack one.
        if (Color.length() < 6) {
            String rgb = Color.replace("#", "");
            if (rgb.length() == 3) {
                Color = "#" + rgb.charAt(0) + rgb.charAt(0) + rgb.charAt(1) + rgb.charAt(1) + rgb.charAt(2) + rgb.charAt(2);
            } else {
                // Four characters such as "ABCD" become "#ABCDABCD", which Color.parseColor reads
                // as an eight-digit alpha-red-green-blue value.
                Color = "#" + rgb + rgb;
            }
        } else if (!Color.startsWith("#")) {
            Color = "#" + Color;
        }
        return Color;
    }
}
