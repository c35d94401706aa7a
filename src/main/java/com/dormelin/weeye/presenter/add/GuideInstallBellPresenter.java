/*
 * Drives an installation guide whose pages, captions and spoken prompts depend on the chime type
 * from the launching bundle. Call initData first; it stores the context and creates the lists that
 * the other methods fill. initGuideRes fills the image list and caption arrays for chime types 1
 * to 4. initSoundPlay builds the resource list through getSoundResIdArray, then loads every prompt
 * into the SoundPool in the same order. switchSoundPlay plays the prompt at a given index,
 * matching the image list order.
 */
package com.dormelin.weeye.presenter.add;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;

import com.dormelin.weeye.R;
import com.dormelin.weeye.common.Preference;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GuideInstallBellPresenter implements GuideInstallBellContract.Presenter {

    private final GuideInstallBellContract.View view;
    private Context context;

    /**
     * Chime type 1 to 4 selects the guide set. A missing key reads as 0, which matches no case.
     */
    private int chimeTypeID;
    private List<String> imgList;
    private String[] desTitleArray;
    private String[] desContentArray;

    /**
     * Sound IDs returned by SoundPool.load, in the same order as soundResIdArray.
     */
    private List<Integer> soundArray;
    private List<Integer> soundResIdArray;

    private boolean isPlay;
    private SoundPool soundPool;
    private int soundID;
    private int streamID;

    @Inject
    public GuideInstallBellPresenter(GuideInstallBellContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {

        this.context = context;
        if (bundle != null) {
            chimeTypeID = bundle.getInt("chimeTypeID");
        }
        // The lists are always created here, even without a bundle, so the getters and
        // initGuideRes never see null lists.
        imgList = new ArrayList<>();
        soundArray = new ArrayList<>();
        soundResIdArray = new ArrayList<>();
    }


    @Override
    public void clickSoundIcon() {
        if (isPlay) {
            Preference.getPreference().setPlay(false);
            isPlay = false;
            view.switchSoundIcon(isPlay);
            if (soundPool != null) {
                soundPool.stop(streamID);
            }
        } else {
            Preference.getPreference().setPlay(true);
            isPlay = true;
            view.switchSoundIcon(isPlay);
            // When no pool exists, initSoundPool reloads the prompts and plays on load completion.
            // Otherwise the selected prompt is replayed.
            if (soundPool == null) {
                initSoundPool();
            } else {
                streamID = soundPool.play(soundID, 1, 1, 0, 0, 1);
            }
        }
    }

    @Override
    public void initSoundPlay() {

        getSoundResIdArray();
        // getSoundResIdArray must run before initSoundPool, which indexes into soundResIdArray by
        // chime type.
        isPlay = Preference.getPreference().isPlay();
        if (soundPool == null) {
            initSoundPool();
        }
    }

    @Override
    public void initSoundIcon() {
        isPlay = Preference.getPreference().isPlay();
        view.switchSoundIcon(isPlay);
    }


    @Override
    public void releasePool() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }


    @Override
    public List<String> getImgList() {
        return imgList;
    }

    @Override
    public String[] getDesTitleArray() {
        return desTitleArray;
    }

    @Override
    public String[] getDesContentArray() {

        return desContentArray;
    }

    @Override
    public void initGuideRes() {

        //图片资源文件， des提示文字
        switch (chimeTypeID) {


            // Each chime type adds its image URIs in display order (1, 2, 3 and 1 images for types
            // 1 to 4) and loads matching title and description string arrays. Any other type
            // leaves the image list empty and both arrays null.
            case 1://非机械
                imgList.add("res://" + context.getPackageName() + "/2131623967");
                desTitleArray = context.getResources().getStringArray(R.array.guide_install_des_title_no_mechanical_bell);
                desContentArray = context.getResources().getStringArray(R.array.guide_install_des_no_mechanical_bell);
                break;
            case 2://带机械
                imgList.add("res://" + context.getPackageName() + "/2131623968");
                imgList.add("res://" + context.getPackageName() + "/2131623967");

                desTitleArray = context.getResources().getStringArray(R.array.guide_install_des_title_have_mechanical_bell);
                desContentArray = context.getResources().getStringArray(R.array.guide_install_des_have_mechanical_bell);

                break;
            case 3://机械铃铛
                imgList.add("res://" + context.getPackageName() + "/2131623969");
                imgList.add("res://" + context.getPackageName() + "/2131623970");
                imgList.add("res://" + context.getPackageName() + "/2131623971");
                desTitleArray = context.getResources().getStringArray(R.array.guide_install_des_title_mechanical_bell);
                desContentArray = context.getResources().getStringArray(R.array.guide_install_des_mechanical_bell);
                break;
            case 4: //只有门铃按钮
                imgList.add("res://" + context.getPackageName() + "/2131623967");
                desTitleArray = context.getResources().getStringArray(R.array.guide_install_des_title_no_bell);
                desContentArray = context.getResources().getStringArray(R.array.guide_install_des_no_bell);
                break;

        }
    }

    @Override
    public void switchSoundPlay(int index) {
        // index must lie within soundArray; for example, chime type 3 accepts 0 to 2. A streamID
        // of 0 means nothing has played yet, so there is nothing to stop.
        soundID = soundArray.get(index);
        if (isPlay) {
            if (soundPool != null && streamID != 0) {
                soundPool.stop(streamID);
            }
        }

        if (isPlay) {
            streamID = soundPool.play(soundID, 1, 1, 0, 0, 1);
        }
    }


    private void getSoundResIdArray() {

        // Clearing first keeps repeated initSoundPlay calls from stacking duplicate resources.
        soundResIdArray.clear();

        // Prompt counts per chime type are 1, 2, 3 and 1. These counts must match the loads in
        // initSoundPool, which reads the same indices.
        switch (chimeTypeID) {

            case 1://非机械
                soundResIdArray.add(R.raw.voice_0011_find_doorbell);
                break;
            case 2://有机械
                soundResIdArray.add(R.raw.voice_0013_shutcut_mechanical_chime);
                soundResIdArray.add(R.raw.voice_0011_find_doorbell);

                break;
            case 3://机械铃铛
                soundResIdArray.add(R.raw.voice_0014_find_controller);
                soundResIdArray.add(R.raw.voice_0016_connect_controller_doorbell);
                soundResIdArray.add(R.raw.voice_0015_connect_controller_mechanical_chime);
                break;
            case 4: //只有门铃按钮
                soundResIdArray.add(R.raw.voice_0011_find_doorbell);
                break;
        }


    }

    private void initSoundPool() {

        // API 21 and above use the builder with one stream and music attributes; older releases
        // use the constructor with STREAM_SYSTEM.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 万恶的5.0新特性
            SoundPool.Builder builder = new SoundPool.Builder();
            //传入音频数量
            builder.setMaxStreams(1);
            //AudioAttributes是一个封装音频各种属性的方法
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            //设置音频流的合适的属性
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            //加载一个AudioAttributes
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            /**
             * 第一个参数：int maxStreams：SoundPool对象的最大并发流数
             * 第二个参数：int streamType：AudioManager中描述音频流的类型
             * 第三个参数：int srcQuality：采样率转换器的质量。
             */
            soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        }


        // Loads every prompt for the chime type, in order, so that soundArray index i matches
        // guide page i.
        switch (chimeTypeID) {


            case 1://非机械
                soundArray.add(soundPool.load(context, soundResIdArray.get(0), 1));
                break;
            case 2://有机械
                soundArray.add(soundPool.load(context, soundResIdArray.get(0), 1));
                soundArray.add(soundPool.load(context, soundResIdArray.get(1), 1));

                break;
            case 3://机械铃铛
                soundArray.add(soundPool.load(context, soundResIdArray.get(0), 1));
                soundArray.add(soundPool.load(context, soundResIdArray.get(1), 1));
                soundArray.add(soundPool.load(context, soundResIdArray.get(2), 1));
                break;
            case 4: //只有门铃按钮
                soundArray.add(soundPool.load(context, soundResIdArray.get(0), 1));
                break;
        }

        // Needs chimeTypeID 1 to 4, because any other type loads nothing and soundArray would be
        // empty.
        soundID = soundArray.get(0);
        // 第一个声音加载完成后播放
        soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {

            // Reacts only to the sample whose ID is 1 and only while sound is on. It plays the
            // currently selected soundID, which switchSoundPlay may have changed since the load
            // began.
            if (isPlay) {
                if (sampleId == 1)
                    streamID = soundPool.play(soundID, 1, 1, 0, 0, 1);
            }

        });
    }
}
