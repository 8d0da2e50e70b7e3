/*
 * Quality picker dialog with three options that report 1, 2 or 3 to a listener and then close. The
 * third option instead shows a rewarded ad whenever one is ready, leaving the dialog open, and a
 * RewardEvent then rewrites the hint texts. The dialog subscribes to EventBus when its view is
 * inflated and unsubscribes in onDestroy. setTitle must be called before inflation to take effect,
 * while the listener is read at click time.
 */
package com.free.mp3.music.download.lovemusic.downloader.views;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.ads.AdManager;

import base.widget.BaseDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.free.mp3.music.download.lovemusic.downloader.R;
import com.free.mp3.music.download.lovemusic.downloader.http.ApiConfig;
import com.free.mp3.music.download.lovemusic.downloader.model.RewardEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QualityDialog extends BaseDialogFragment {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.adhint_tv)
    TextView adHintTv;
    @BindView(R.id.common3_hint_tv)
    TextView common3HintTv;
    @BindView(R.id.common3_tv)
    TextView common3Tv;

    private QualitySelectListener selectListener;

    String title;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_quality;
    }

    @Override
    public void onViewInflated(View view) {
        ButterKnife.bind(this, view);
        // Registered after binding so that a sticky RewardEvent delivered during registration
        // finds the views already bound.
        EventBus.getDefault().register(this);
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }

        // Ad hints show only when a rewarded ad is ready, matching the branch taken for option 3
        // in onViewClicked.
        if (AdManager.getInstance().isRewardedAdReady()) {
            adHintTv.setVisibility(View.VISIBLE);
            common3HintTv.setVisibility(View.VISIBLE);
        } else {
            adHintTv.setVisibility(View.GONE);
            common3HintTv.setVisibility(View.GONE);
        }

        // A non-empty vipKey changes only the label; selection behaves the same either way.
        if (!TextUtils.isEmpty(ApiConfig.vipKey)) {
            common3Tv.setText("Super high quality for VIP");
        } else {
            common3Tv.setText("Super high quality");
        }
    }

    @OnClick({R.id.common1_tv, R.id.common2_tv, R.id.common3_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common1_tv:
                if (selectListener != null) {
                    selectListener.onSelected(1);
                }
                dismiss();
                break;
            case R.id.common2_tv:
                if (selectListener != null) {
                    selectListener.onSelected(2);
                }
                dismiss();
                break;
            case R.id.common3_ll:
                // With an ad ready, the listener is not called and the dialog stays open; option 3
                // is reported only when no ad is ready.
                if (AdManager.getInstance().isRewardedAdReady()) {
                    AdManager.getInstance().showRewardedAd();
                } else {
                    if (selectListener != null) {
                        selectListener.onSelected(3);
                    }
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after the parent teardown, pairing the register call in onViewInflated.
        EventBus.getDefault().unregister(this);
    }

    public void setSelectListener(QualitySelectListener listener) {
        this.selectListener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public interface QualitySelectListener {
        /**
         * Receives 1, 2 or 3 for the chosen row.
         */
        void onSelected(int index);
    }

    /**
     * Sticky, so a RewardEvent posted before this dialog registered is still delivered; runs on
     * the main thread because it edits views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(RewardEvent rewardEvent) {
        // Skips the update when the views are not yet bound.
        if (common3HintTv != null) {
            adHintTv.setText("(You can Enjoy Downloading Super High Audio Music!!!)");
            adHintTv.setTextColor(getResources().getColor(R.color.liang));
            common3HintTv.setText("*Download Now*");
            common3HintTv.setTextColor(getResources().getColor(R.color.liang));
        }

    }
}
