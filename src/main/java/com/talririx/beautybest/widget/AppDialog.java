/*
 * Builds ready-made dialogs through static factory methods. Each factory creates an instance with
 * a private constructor that sets the window size and placement, looks up views by id in the
 * layout, fills in texts and wires the clicks. An empty text argument either keeps the layout's
 * own label or hides the view. Most button clicks call the listener first and then dismiss the
 * dialog. Factories return the dialog without showing it, so callers must call show();
 * showMiniDialog shows its own.
 */
package com.talririx.beautybest.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.talririx.beautybest.R;
import com.talririx.beautybest.app.App;
import com.talririx.beautybest.event.ShareEvent;
import com.talririx.beautybest.mvp.goods.activity.GoodsDetailActivity;
import com.talririx.beautybest.mvp.main.activity.GoodsClassifyActivity;
import com.talririx.beautybest.mvp.model.entity.main.AdvanceEvent;
import com.talririx.beautybest.mvp.openshop.activity.OpenShopDetailActivity;
import com.talririx.beautybest.mvp.user.activity.RulesActivity;
import com.talririx.beautybest.utils.AppUtils;
import com.talririx.beautybest.utils.ToastUitl;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import org.greenrobot.eventbus.EventBus;

public class AppDialog extends Dialog {
    /**
     * Bottom-sheet constructor: it uses the supplied view when non-null and otherwise inflates the
     * layout id. It then stretches the window to full width, wraps its height and pins it to the
     * bottom of the screen.
     */
    private AppDialog(Context context, View view, @LayoutRes int res) {
        super(context, R.style.AppDialog_Bottom);
        if (view != null) {
            setContentView(view);
        } else {
            setContentView(res);
        }
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            // The edited attributes only take effect once they are written back with
            // setAttributes.
            window.setAttributes(params);
        }
    }

    public interface DoubleButtonOnClickListener {
        void onLeftClick();

        void onRightClick();
    }

    public interface OneButtonOnClickListener {
        void onRightClick();
    }

    public interface ClickListener {
        void onClick();
    }

    public interface DoubleButtonOnClickListenerShare {
        void onLeftClick();

        void onRightClick(int position);
    }

    /**
     * Builds one full-width, centered text row 55dp high; the color flag picks between two color
     * resources. A click is reported to an AdapterView listener with a null parent, the given
     * index as position and the view id as id, so the listener must not use the parent argument.
     */
    private static TextView textItem(final Context context, final String content, boolean color, final int index, final AdapterView.OnItemClickListener listener) {
        // applyDimension converts 55dp to pixels for this screen, e.g. 55 × density 3.0 = 165 px.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, context.getResources().getDisplayMetrics());
        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        TextView tv = new TextView(context);
        tv.setText(content);
        tv.setTextColor(ContextCompat.getColor(context, color ? R.color.color_e33a39 : R.color.color_b9bfc2));
        tv.setLayoutParams(params);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(null, v, index, v.getId());
            }
        });
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    /**
     * Constructor for sized dialogs: width and height in pixels are applied when positive, and
     * zero or negative values fall back to WRAP_CONTENT. This is why the factories pass 0 to let
     * the content decide the height.
     */
    private AppDialog(Context context, @LayoutRes int res, int width, int height) {
        super(context, R.style.AppDialog);
        setContentView(res);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (width > 0) {
                params.width = width;
            } else {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            if (height > 0) {
                params.height = height;
            } else {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            window.setAttributes(params);
        }
    }

    /**
     * Confirmation dialog with a title, an optional message and two buttons, at 80% of screen
     * width; on a 1080 px wide screen the window is 864 px. Each button calls its listener method,
     * if a listener was given, and then dismisses.
     */
    public static AppDialog textDoubleButton(Context context, CharSequence title, String text, String btnLeftText, String btnRightText, final DoubleButtonOnClickListener listener) {

        final AppDialog dialog = new AppDialog(context,
                R.layout.dialog_text_double_button,
                (int) (context.getResources().getDisplayMetrics().widthPixels * 0.80f), 0);
        // Together these block dismissal by outside touch and by the back key, so the buttons are
        // the only way to close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.text_title);
        if (tvTitle != null) {
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }
        }
        TextView textV = (TextView) dialog.findViewById(R.id.tv_text);
        if (textV != null) {
            // A null or empty message removes the message view with GONE, so the layout collapses
            // around the title and buttons.
            if (!TextUtils.isEmpty(text)) {
                textV.setText(text);
            } else {
                textV.setVisibility(View.GONE);
            }

        }
        TextView btLeft = (TextView) dialog.findViewById(R.id.btn_left);
        if (btLeft != null) {
            // Empty button text keeps the label defined in the layout.
            if (!TextUtils.isEmpty(btnLeftText)) {
                btLeft.setText(btnLeftText);
            }
            btLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onLeftClick();
                    }
                    dialog.dismiss();
                }
            });
            // The right button is looked up inside the left-button branch, so it is wired only
            // when the left button exists in the layout.
            TextView btRight = (TextView) dialog.findViewById(R.id.btn_right);
            if (btRight != null) {
                if (!TextUtils.isEmpty(btnRightText)) {
                    btRight.setText(btnRightText);
                }
                btRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onRightClick();
                        }
                        dialog.dismiss();
                    }
                });
            }
        }


        return dialog;
    }

    /**
     * Single-button notice at 70% of screen width; the button calls the listener if one is present
     * and then dismisses.
     */
    public static AppDialog textOneButton(Context context, CharSequence title, String btnRightText, final OneButtonOnClickListener listener) {
        final AppDialog dialog = new AppDialog(context,
                R.layout.dialog_text_one_button,
                (int) (context.getResources().getDisplayMetrics().widthPixels * 0.70f), 0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.text_title);
        if (tvTitle != null) {
            // The title is made visible only when non-empty, but its text is set either way, so a
            // null or empty title leaves the layout's visibility with empty text.
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.VISIBLE);
            }
            tvTitle.setText(title);
        }
        TextView btRight = (TextView) dialog.findViewById(R.id.btn_right);
        if (btRight != null) {
            if (!TextUtils.isEmpty(btnRightText)) {
                btRight.setText(btnRightText);
            }
            btRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRightClick();
                    }
                    dialog.dismiss();
                }
            });
        }
        return dialog;
    }

    /**
     * 没有text控件的方法
     */
    public static AppDialog oneTextDoubleButton(Context context, CharSequence title, String btnLeftText, String btnRightText, final DoubleButtonOnClickListener listener) {

        // Uses the same layout and sizing as textDoubleButton, but the message view is always
        // hidden. The right button's text color is forced to a fixed resource before its label is
        // set.
        final AppDialog dialog = new AppDialog(context,
                R.layout.dialog_text_double_button,
                (int) (context.getResources().getDisplayMetrics().widthPixels * 0.80f), 0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.text_title);
        if (tvTitle != null) {
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }
        }
        TextView textV = (TextView) dialog.findViewById(R.id.tv_text);
        if (textV != null) {
            textV.setVisibility(View.GONE);
        }
        TextView btLeft = (TextView) dialog.findViewById(R.id.btn_left);
        if (btLeft != null) {
            if (!TextUtils.isEmpty(btnLeftText)) {
                btLeft.setText(btnLeftText);
            }
            btLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onLeftClick();
                    }
                    dialog.dismiss();
                }
            });
            TextView btRight = (TextView) dialog.findViewById(R.id.btn_right);
            if (btRight != null) {
                btRight.setTextColor(context.getResources().getColor(R.color.ff000000));
                if (!TextUtils.isEmpty(btnRightText)) {
                    btRight.setText(btnRightText);
                }
                btRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onRightClick();
                        }
                        dialog.dismiss();
                    }
                });
            }
        }


        return dialog;
    }

    /**
     * 图片弹窗，长按发送分享事件
     */

    public static AppDialog imageDialog(final Context context, final String iamge) {

        // The window is 80% of screen width with wrap-content height; the image inside is later
        // sized to 70% of screen width, so it sits inside the window with room around it.
        final AppDialog dialog = new AppDialog(context,
                R.layout.layout_image_dialog,
                (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f), 0);
        // A transparent window background means only the layout's own views are drawn around the
        // image.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        final LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.l_image);
        final ImageView imageView = (ImageView) dialog.findViewById(R.id.iv_image);

        // Glide loads the URL asynchronously as a bitmap and caches the original download on disk.
        // Until the callback fires, the ImageView keeps its layout size.
        Glide.with(context).load(iamge).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                int wid = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.7f);
                // The scale factor maps the bitmap width onto the target width, and the two 0.1
                // factors cancel. Example: a 1080 px screen gives wid 756; a 500x1000 bitmap gives
                // sc 1.512 and a height of 1512 px. This keeps the aspect ratio, so FIT_XY does
                // not distort the image.
                float sc = (float) (wid * 0.1) / (float) (resource.getWidth() * 0.1);
                int ii = (int) (resource.getHeight() * sc);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.width = wid;
                layoutParams.height = ii;
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageBitmap(resource);
            }
        });

        // Because cancelable is off, this is the only control that closes the dialog.
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        // A long press on the container posts a ShareEvent carrying the image URL on the default
        // EventBus for subscribers to handle. Returning false leaves the long press unconsumed.
        linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                EventBus.getDefault().post(new ShareEvent(iamge));
                return false;
            }
        });


        return dialog;
    }

    /**
     * 用户服务协议和隐私政策弹窗
     */
    public static AppDialog RulesDialog(final Context context, CharSequence title, String btnLeftText, String btnRightText, final DoubleButtonOnClickListener listener) {

        // Uses the same two-button layout with the message hidden; the title gets two tappable
        // links appended after the given text.
        final AppDialog dialog = new AppDialog(context,
                R.layout.dialog_text_double_button,
                (int) (context.getResources().getDisplayMetrics().widthPixels * 0.80f), 0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.text_title);
        if (tvTitle != null) {
            if (!TextUtils.isEmpty(title)) {

                // The links are built only when the title is non-empty; otherwise the title view
                // keeps its layout text and has no links.
                SpannableString spanString = new SpannableString("《隐私政策》");
                SpannableString spanString1 = new SpannableString("《用户服务协议》");
                //不带下划线
                spanString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Tapping opens RulesActivity with the privacy policy title and the value
                        // 1. The cast requires the dialog's context to be an Activity.
                        RulesActivity.startactivity((Activity) context, "隐私政策", 1);
                    }

                    @SuppressLint("NewApi")
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // super applies the default link color and underline; the two lines after
                        // it remove the underline and replace the color with a fixed resource.
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.setColor(context.getResources().getColor(R.color.ff666666));
                    }
                }, 0, spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // A white background span sits under the whole link text.
                spanString.setSpan(new BackgroundColorSpan(Color.parseColor("#ffffff")), 0, spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spanString1.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // The user agreement link opens RulesActivity with its own title and the
                        // value 0.
                        RulesActivity.startactivity((Activity) context, "用户服务协议", 0);
                    }

                    @SuppressLint("NewApi")
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.setColor(context.getResources().getColor(R.color.ff666666));
                    }
                }, 0, spanString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanString1.setSpan(new BackgroundColorSpan(Color.parseColor("#ffffff")), 0, spanString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // A transparent highlight stops a pressed link from flashing a highlight color.
                tvTitle.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
                // setText replaces the title, then each append adds a span-carrying string. The
                // append order here is the display order: user agreement first, then privacy
                // policy.
                tvTitle.setText(title);
                tvTitle.append(spanString1);
                tvTitle.append(spanString);

                //这步别忘了设置这句话，不然不能点击
                tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        TextView textV = (TextView) dialog.findViewById(R.id.tv_text);
        if (textV != null) {
            textV.setVisibility(View.GONE);
        }
        TextView btLeft = (TextView) dialog.findViewById(R.id.btn_left);
        if (btLeft != null) {
            if (!TextUtils.isEmpty(btnLeftText)) {
                btLeft.setText(btnLeftText);
            }
            btLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onLeftClick();
                    }
                    dialog.dismiss();
                }
            });
            TextView btRight = (TextView) dialog.findViewById(R.id.btn_right);
            if (btRight != null) {
                btRight.setTextColor(context.getResources().getColor(R.color.ff000000));
                if (!TextUtils.isEmpty(btnRightText)) {
                    btRight.setText(btnRightText);
                }
                btRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onRightClick();
                        }
                        dialog.dismiss();
                    }
                });
            }
        }


        return dialog;
    }

    /**
     * 活动弹窗
     */
    public static AppDialog activityDialog(final Context context, final AdvanceEvent.AdList adList) {

        // The window is full screen, using the screen width and height in pixels, and its
        // transparent background lets the ad image float over what lies below.
        final AppDialog dialog = new AppDialog(context,
                R.layout.layout_activity_dialog,
                (int) (context.getResources().getDisplayMetrics().widthPixels * 1.0f), (int) (context.getResources().getDisplayMetrics().heightPixels * 1.0f));
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        final ImageView imageView = (ImageView) dialog.findViewById(R.id.iv_image);
        Glide.with(context).load(adList.getImg()).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                // The image width is 90% of screen width, its height follows the bitmap's aspect
                // ratio, and the margins center it. Example: a 1080x1920 screen gives wid 972 and
                // side margins of 540−486 = 54. A 972x972 bitmap keeps a height of 972 and gets a
                // top margin of 960−486 = 474.
                int wid = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9f);
                float sc = (float) (wid * 0.1) / (float) (resource.getWidth() * 0.1);
                int ii = (int) (resource.getHeight() * sc);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.width = wid;
                layoutParams.height = ii;
                layoutParams.setMargins((context.getResources().getDisplayMetrics().widthPixels) / 2 - wid / 2, (context.getResources().getDisplayMetrics().heightPixels) / 2 - ii / 2, (context.getResources().getDisplayMetrics().widthPixels) / 2 - wid / 2, 0);
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageBitmap(resource);
            }
        });

        // Cancel closes the ad without navigating anywhere.
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        // A tap on the image routes by the ad's type. The dialog is dismissed only when the type
        // is non-empty; an unrecognised type dismisses without navigating.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(adList.getType())) {
                    if (adList.getType().equals("detail")) {
                        // For "detail", the product kind picks the screen, and the id is whatever
                        // follows the prefix in the target; for example, "product/normal/42"
                        // yields 42. parseInt needs that remainder to be digits.
                        if (adList.getProduct().equals("normal")) {
                            GoodsDetailActivity.StartActivity((Activity) context, Integer.parseInt(adList.getTo().replace("product/normal/", "")));
                        } else if (adList.getProduct().equals("openshop")) {
                            OpenShopDetailActivity.StartAcitivity((Activity) context, Integer.parseInt(adList.getTo().replace("product/openshop/", "")));
                        }
                    } else if (adList.getType().equals("list")) {
                        // The query string is rewritten into comma-separated key:value pairs and
                        // split. For example, "product/normal/?pc=3&pt=7" becomes "pc:3,pt:7",
                        // giving pc "3" and pt "7". A key that is absent stays null.
                        String[] array = adList.getTo().replace("product/normal/", "").replace("?", "").replace("=", ":").replace("&", ",").split(",");
                        String pc = null, pt = null;
                        for (int i = 0; i < array.length; i++) {
                            if (array[i].startsWith("pc:")) {
                                pc = array[i].replace("pc:", "");
                            } else if (array[i].startsWith("pt:")) {
                                pt = array[i].replace("pt:", "");
                            }
                        }
                        GoodsClassifyActivity.StartActivity((Activity) context, pc, pt);
                    } else if (adList.getType().equals("mini")) {
                        // For "mini", the ad target is passed unchanged as the mini program page
                        // path.
                        showMiniDialog("YOUR_MINI_PROGRAM_ID", adList.getTo(), context);
                    }
                    dialog.dismiss();
                }


            }
        });


        return dialog;
    }

    /**
     * 跳转小程序
     */
    public static void showMiniDialog(final String id, final String path, final Context mContext) {
        // WeChat must be installed, which is detected by its package name; otherwise a short toast
        // asks the user to install it and no dialog appears.
        if (!AppUtils.isHaveApp(mContext, "com.tencent.mm")) {
            ToastUitl.showShort("请先安装微信");
            return;
        }
        // The empty message string makes textDoubleButton hide the message view, leaving only the
        // title and buttons; unlike the factories, this method shows the dialog itself.
        AppDialog.textDoubleButton(mContext, "即将打开“美彩优品”小程序", "", "取消", "允许", new AppDialog.DoubleButtonOnClickListener() {
            // Cancel needs no action, because textDoubleButton dismisses the dialog after calling
            // the listener.
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                // Allow builds a launch request for the release build of the mini program and
                // sends it through the api instance held by App.
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = id; // 填小程序原始id
                req.path = path;                  ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                App.api.sendReq(req);
            }
        }).show();
    }

}
