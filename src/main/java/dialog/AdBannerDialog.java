/*
 * Pop-up ad dialog. The constructor sets its layout and queues the banner image on the shared
 * Volley queue. A tap on the image closes the dialog and opens the banner link; the close icon
 * only closes it.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageRequest;
import com.prisavan.R;
import com.prisavan.bean.ViewPagerBanner;

import app.logging.FileLogger;
import utils.HttpRequestUtil;

/**
 * 首页弹窗广告：展示广告图片，点击图片打开广告链接，点击关闭按钮关闭
 */
public class AdBannerDialog extends Dialog {

    public AdBannerDialog(final Activity activity, final ViewPagerBanner banner) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ad_banner);
        final ImageView bannerView = findViewById(R.id.banner_iv);
        // Width and height limits of 0 keep the image at full size; a failed load is only logged,
        // together with the image URL.
        HttpRequestUtil.getRequestQueue(activity).add(new ImageRequest(banner.getImg(),
                bannerView::setImageBitmap, 0, 0, ImageView.ScaleType.FIT_XY, Bitmap.Config.ARGB_8888,
                error -> FileLogger.error("AdBannerDialog", "广告图片加载失败：" + banner.getImg())));
        bannerView.setOnClickListener(v -> {
            dismiss();
            // With an empty link, a tap just closes the dialog.
            if (!TextUtils.isEmpty(banner.getLink())) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(banner.getLink())));
            }
        });
        findViewById(R.id.banner_close_iv).setOnClickListener(v -> dismiss());
    }
}
