/*
 * The presenter owns the page images, texts and sounds, and this activity binds them to a
 * ViewPager. Each page change updates the text below and switches the sound. Next walks through
 * the pages until it ends the guide with RESULT_OK. The launch extras, or the saved state after a
 * restore, feed the presenter, and saveIntentExtras keeps them for the next restore.
 */
package com.dormelin.weeye.view.activity.add;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.add.DaggerGuideInstallBellComponent;
import com.dormelin.weeye.di.modules.add.GuideInstallBellModule;
import com.dormelin.weeye.presenter.add.GuideInstallBellContract;
import com.dormelin.weeye.presenter.add.GuideInstallBellPresenter;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.adapter.ImageGuideAdapter;

import javax.inject.Inject;

import me.relex.circleindicator.CircleIndicator;

/**
 * Doorbell installation guide for the chime type in "chimeTypeID": one page per step, each with
 * its picture, text and voice prompt.
 */
public class GuideInstallBellActivity extends BaseActivity implements GuideInstallBellContract.View {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.tv_des_title)
    TextView tvDesTitle;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.iv_play_sound)
    ImageView ivPlaySound;
    @Inject
    GuideInstallBellPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_install_bell);
        DaggerGuideInstallBellComponent.builder()
                .guideInstallBellModule(new GuideInstallBellModule(this))
                .build().inject(this);
        // Saved state wins over the intent, so a restored screen rebuilds from the extras stored
        // in onSaveInstanceState.
        Bundle bundle = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
        presenter.initData(this, bundle);
        // initGuideRes comes before initView, which reads the image list and the text arrays from
        // the presenter.
        presenter.initGuideRes();
        initView();
        presenter.initSoundPlay();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.add_doorbell));
        viewPager.setAdapter(new ImageGuideAdapter(this, presenter.getImgList()));
        // With a single page, no dots are shown.
        if (presenter.getImgList().size() > 1)
            indicator.setViewPager(viewPager);
        // onPageSelected does not fire for the first page, so its text is set here by hand.
        showDes(0);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDes(position);
                presenter.switchSoundPlay(position);
            }
        });
    }

    private void showDes(int index) {
        String[] titles = presenter.getDesTitleArray();
        String[] contents = presenter.getDesContentArray();
        // A missing entry keeps the previous text: with three images and two titles, page index 2
        // keeps whatever title was last shown.
        if (titles != null && index < titles.length)
            tvDesTitle.setText(titles[index]);
        if (contents != null && index < contents.length)
            tvDes.setText(contents[index]);
    }

    @OnClick({R.id.tv_next, R.id.iv_play_sound})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_play_sound:
                presenter.clickSoundIcon();
                break;
            case R.id.tv_next:
                // Next turns the page; on the last page the guide is done.
                int next = viewPager.getCurrentItem() + 1;
                // With three pages, Next on page index 2 gives 3, which is not below 3, so the
                // guide closes.
                if (next < presenter.getImgList().size()) {
                    viewPager.setCurrentItem(next);
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The icon is redrawn from the presenter's state on every resume.
        presenter.initSoundIcon();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveIntentExtras(outState);
    }

    @Override
    protected void onDestroy() {
        // Page changes play from the pool, so it lives as long as the screen.
        presenter.releasePool();
        super.onDestroy();
    }

    @Override
    public void switchSoundIcon(boolean isPlay) {
        ivPlaySound.setImageResource(isPlay ? R.mipmap.sound_img_on : R.mipmap.sound_img_off);
    }
}
