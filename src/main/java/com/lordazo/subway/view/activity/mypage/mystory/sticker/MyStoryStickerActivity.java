/*
 * Builds a list of local image paths from the launching intent and lets the user swipe through the
 * sticker choices for each photo. On next, it writes stickered copies to the cache directory and
 * then starts the upload screen. A camera bitmap or a gallery video is first written into the
 * cache directory; the video is copied whole, and one of its frames is saved as its image. The
 * pager, the indicator dots and the arrows are all redrawn from current and stickerOfPhoto by
 * showPhoto, which every swipe and arrow click calls.
 */
package com.lordazo.subway.view.activity.mypage.mystory.sticker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordazo.subway.R;
import com.lordazo.subway.util.MyToast;
import com.lordazo.subway.view.activity.mypage.mystory.upload.MyStoryUploadActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Puts a sticker on each picked photo ("uris"; "isCamera" 1 for a camera shot, possibly given as the
 * "bitMap" extra, 2 for one video from the gallery) and hands the stickered photos, or the video
 * with its first frame and sticker seq, on to the upload screen. The upload's results 5870 and 5871
 * (and 5864, nothing left to upload) are passed back to the story list.
 */
public class MyStoryStickerActivity extends Activity {

    /** Page 0 is no sticker; page n shows sticker seq n. */
    private static final int[] STICKERS = {0, R.drawable.mystory_sticker_1, R.drawable.mystory_sticker_2, R.drawable.mystory_sticker_3};

    @BindView(R.id.vp_sticker)
    ViewPager stickerPagerView;
    @BindView(R.id.rl_photo)
    RelativeLayout photoViewParent;
    @BindView(R.id.ll_indicator)
    LinearLayout indicatorParent;
    @BindView(R.id.ll_top_bar)
    LinearLayout topBarView;
    @BindView(R.id.iv_play)
    ImageView videoPlayIcon;
    @BindView(R.id.btn_next_img)
    Button btnNextPhoto;
    @BindView(R.id.btn_prev_img)
    Button btnPrevPhoto;

    private ImageView ivPhoto;
    private ImageView ivSticker;
    /**
     * Local file paths in display order; for a video the list holds only the saved frame.
     */
    private ArrayList<String> photos = new ArrayList<>();
    /** The sticker page picked for each photo. */
    private int[] stickerOfPhoto;
    private int current = 0;
    /**
     * This is 0 when the extra is absent. The value 2 selects the video path and is passed on
     * unchanged to the upload screen.
     */
    private int cameraType;
    private String videoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mystory_sticker);
        ButterKnife.bind(this);
        ivPhoto = findViewById(R.id.iv_sticker_photo);
        ivSticker = findViewById(R.id.iv_sticker);

        cameraType = getIntent().getIntExtra("isCamera", 0);
        ArrayList<String> uris = getIntent().getStringArrayListExtra("uris");
        // A failure here, such as a missing uris extra or an unreadable video, is only printed.
        // photos then stays empty, and the check below closes the screen.
        try {
            Bitmap shot = getIntent().getParcelableExtra("bitMap");
            if (shot != null) {
                // A camera bitmap takes precedence over uris and replaces the same cache file on
                // each launch.
                photos.add(save(shot, "story_shot.jpg"));
            } else if (cameraType == 2) {
                Uri video = Uri.parse(uris.get(0));
                videoPath = copy(video, "story_video.mp4");
                // Only the first uri is used. Its frame stands in as the photo to sticker and to
                // preview.
                photos.add(save(firstFrame(video), "story_video.jpg"));
            } else {
                photos.addAll(uris);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stopping here keeps showPhoto from calling photos.get(0) on an empty list.
        if (photos.isEmpty()) {
            MyToast.showShort(this, getString(R.string.api_error));
            finish();
            return;
        }
        stickerOfPhoto = new int[photos.size()];
        videoPlayIcon.setVisibility(cameraType == 2 ? View.VISIBLE : View.GONE);

        // There is one dot per pager page, page 0 included, so dot i is selected when sticker i is
        // chosen.
        for (int i = 0; i < STICKERS.length; i++) {
            View dot = new View(this);
            dot.setBackgroundResource(R.drawable.pickup_select);
            indicatorParent.addView(dot, new LinearLayout.LayoutParams(24, 24));
        }
        stickerPagerView.setAdapter(new StickerPagerAdapter());
        stickerPagerView.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A swipe records the page as the sticker of the photo on screen, then redraws.
                stickerOfPhoto[current] = position;
                showPhoto();
            }
        });
        showPhoto();
    }

    /**
     * Decodes the photo again from its path on every call. For example, with 3 photos and current
     * at 0, the previous arrow is hidden and the next arrow is shown.
     */
    private void showPhoto() {
        ivPhoto.setImageBitmap(decode(photos.get(current)));
        int sticker = stickerOfPhoto[current];
        ivSticker.setImageResource(STICKERS[sticker]);
        ivSticker.setVisibility(sticker == 0 ? View.GONE : View.VISIBLE);
        // Switching photos moves the pager to that photo's saved sticker. The onPageSelected that
        // follows stores the same value and redraws once more, and this check stops it there.
        if (stickerPagerView.getCurrentItem() != sticker) {
            stickerPagerView.setCurrentItem(sticker);
        }
        for (int i = 0; i < indicatorParent.getChildCount(); i++) {
            indicatorParent.getChildAt(i).setSelected(i == sticker);
        }
        btnPrevPhoto.setVisibility(current > 0 ? View.VISIBLE : View.INVISIBLE);
        btnNextPhoto.setVisibility(current < photos.size() - 1 ? View.VISIBLE : View.INVISIBLE);
    }

    @OnClick(R.id.btn_next_img)
    public void onClickNextPhoto() {
        if (current < photos.size() - 1) {
            current++;
            showPhoto();
        }
    }

    @OnClick(R.id.btn_prev_img)
    public void onClickPrePhoto() {
        if (current > 0) {
            current--;
            showPhoto();
        }
    }

    @OnClick(R.id.btn_back)
    public void onClickClose() {
        finish();
    }

    /** Photos get their sticker drawn in; a video keeps its file and sends the sticker's seq. */
    @OnClick(R.id.tv_next)
    public void onClickNext() {
        ArrayList<String> uris = new ArrayList<>();
        Intent intent = new Intent(this, MyStoryUploadActivity.class);
        try {
            for (int i = 0; i < photos.size(); i++) {
                // A video's frame is never stickered here, because the sticker seq travels
                // separately. Photos left on page 0 keep their original paths.
                if (cameraType == 2 || stickerOfPhoto[i] == 0) {
                    uris.add(photos.get(i));
                } else {
                    // The cache name comes from the index; for example, the third photo becomes
                    // story_2.jpg, replacing any file of that name from an earlier run.
                    uris.add(save(stick(decode(photos.get(i)), stickerOfPhoto[i]), "story_" + i + ".jpg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyToast.showShort(this, getString(R.string.api_error));
            return;
        }
        if (cameraType == 2) {
            intent.putExtra("videoPath", videoPath);
            // A video has a single entry, so index 0 holds its sticker page, sent as text such as
            // "2".
            intent.putExtra("videoSticker", String.valueOf(stickerOfPhoto[0]));
        }
        intent.putExtra("isCamera", cameraType);
        intent.putStringArrayListExtra("uris", uris);
        startActivityForResult(intent, 5865);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out of the upload screen, leaves this screen open on
        // the same photos and stickers.
        if (requestCode == 5865 && (resultCode == 5870 || resultCode == 5871 || resultCode == 5864)) {
            setResult(resultCode);
            finish();
        }
    }

    /** The sticker in the lower right corner, a quarter of the photo's width. */
    private Bitmap stick(Bitmap photo, int sticker) {
        // Canvas draws only into a mutable bitmap, so the decoded photo is copied first.
        Bitmap result = photo.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap image = BitmapFactory.decodeResource(getResources(), STICKERS[sticker]);
        int size = result.getWidth() / 4;
        // This keeps the sticker's aspect ratio: on a 1200-pixel-wide photo, size is 300, and a
        // 200x100 sticker is drawn 300 by 150.
        int height = size * image.getHeight() / image.getWidth();
        new Canvas(result).drawBitmap(image, null,
                new Rect(result.getWidth() - size, result.getHeight() - height, result.getWidth(), result.getHeight()), null);
        return result;
    }

    /** A photo scaled down to at most about 1280 pixels across. */
    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side fits. For a 4000x3000 photo the side goes
        // 4000, then 2000, then 1000, so inSampleSize ends at 4 and the bitmap is about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Takes one frame for the preview. release runs in finally, so the retriever is freed even
     * when setDataSource throws.
     */
    private Bitmap firstFrame(Uri video) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(this, video);
            return retriever.getFrameAtTime();
        } finally {
            retriever.release();
        }
    }

    /**
     * Writes a JPEG at quality 90 under a fixed cache name and returns its absolute path. The
     * stream is closed even if compress throws.
     */
    private String save(Bitmap bitmap, String name) throws Exception {
        File file = new File(getCacheDir(), name);
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }

    private String copy(Uri uri, String name) throws Exception {
        File file = new File(getCacheDir(), name);
        // A uri without a scheme is read as a plain file path; other uris, such as content uris,
        // are opened through the content resolver.
        InputStream in = uri.getScheme() == null ? new FileInputStream(uri.getPath()) : getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return file.getAbsolutePath();
    }

    /**
     * Page n shows STICKERS[n]. Page 0 stays an empty ImageView, so the user can swipe back to no
     * sticker.
     */
    private class StickerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return STICKERS.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView page = new ImageView(MyStoryStickerActivity.this);
            if (position > 0) {
                page.setImageResource(STICKERS[position]);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
