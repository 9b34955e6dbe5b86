/*
 * Feeds a RecyclerView with community posts grouped by day. updateData flattens incoming posts
 * into CommunityDTO rows and puts a header row (community_type 0) before each run of posts that
 * share the first eight characters of their registration date. getItemViewType picks a header,
 * text, single-photo or multi-photo layout from each post's image count, and onBindViewHolder
 * repeats the same choice before handing the post to the holder's bind. Click listeners are set up
 * once in each holder. At click time they look up the row by adapter position, ignore header rows,
 * and report to the OnListItemSelectedInterface passed in at construction.
 */
package com.lordazo.subway.view.adapter.community;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordazo.subway.R;
import com.lordazo.subway.model.dto.community.CommunityDTO;
import com.lordazo.subway.model.dto.tip.TipImageDTO;
import com.lordazo.subway.network.vo.CommunityInfo;
import com.lordazo.subway.util.Utils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class CommunityAdapter extends RecyclerView.Adapter<CommunityAdapter.CommunityViewHolder>  {
    /**
     * Flattened rows holding headers and posts in display order; updateData appends to it, so each
     * call adds rows after the existing ones.
     */
    private ArrayList<CommunityDTO> communities = new ArrayList<>();
    private LayoutInflater inflater;
    Context context;
    private int start = 0;
    /**
     * Receives every click forwarded by the holders; the header check in each click listener keeps
     * header rows from reaching it.
     */
    private OnListItemSelectedInterface mListener;

    /**
     * Reply and POI callbacks get the whole row; the photo callback gets the image list to show
     * and the index to open first.
     */
    public interface OnListItemSelectedInterface {
        void onItemSelectedForReply(View view, CommunityDTO item);
        void onItemSelectedForPotos(View view, ArrayList<TipImageDTO> item, int position);
        void onItemSelectedForPOI(View view, CommunityDTO item);
    }

    public CommunityAdapter(Context context, OnListItemSelectedInterface listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        mListener = listener;
    }

    /**
     * View-type ids shared by getItemViewType, onCreateViewHolder and bind; the header must stay 0
     * because bind tests for 0 directly.
     */
    private static final int LAYOUT_TEXT = 4;
    private static final int LAYOUT_TEXT2= 5;
    private static final int LAYOUT_PHOTO= 1;
    private static final int LAYOUT_PHOTOS = 2;
    private static final int LAYOUT_PHOTOS2 = 3;
    private static final int LAYOUT_HEADER = 0;

    /**
     * Header rows map to LAYOUT_HEADER; a post maps by image count, e.g. 0 images gives
     * LAYOUT_TEXT, 1 gives LAYOUT_PHOTO, 3 gives LAYOUT_PHOTOS. A negative count gives -1.
     */
    @Override
    public int getItemViewType(int position) {
        CommunityDTO dto = communities.get(position);
        if(dto.community_type ==0 ) { //날짜
            return LAYOUT_HEADER;
        } else {
            CommunityInfo.Community community = dto.community;
            int cnt = community.getImageCnt();
            if(cnt == 0) {
                return LAYOUT_TEXT;
            } else if(cnt == 1) {
                return LAYOUT_PHOTO;
            } else if(cnt > 1) {
                return LAYOUT_PHOTOS;
            } else {
                return -1;
            }
        }
    }

    @NonNull
    @Override
    public CommunityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CommunityViewHolder holder = null;
        View v;
        if(viewType == LAYOUT_TEXT) {
            v = inflater.inflate(R.layout.item_community_text, parent, false);
            holder = new CommunityViewHolder(v, viewType);
        } else if(viewType == LAYOUT_TEXT2) {
            v = inflater.inflate(R.layout.item_community_text2, parent, false);
            holder = new CommunityViewHolder(v, viewType);
        } else if(viewType == LAYOUT_PHOTO) {
            v = inflater.inflate(R.layout.item_community_photo, parent, false);
            holder = new CommunityViewHolder(v, viewType);
        } else if(viewType == LAYOUT_PHOTOS) { //사진을 만들어서 추가 하는 방식
            v = inflater.inflate(R.layout.item_community_photos, parent, false);
            holder = new CommunityViewHolder(v, viewType);
        }  else if(viewType == LAYOUT_PHOTOS2) {
            v = inflater.inflate(R.layout.item_community_photos2, parent, false);
            holder = new CommunityViewHolder(v, viewType);
        } else {
            v = inflater.inflate(R.layout.item_community_date, parent, false);
            holder = new CommunityViewHolder(v, viewType);
        }
        return holder;
    }

    /**
     * The view type is worked out again from the row rather than read from the holder, so these
     * branches must stay in step with getItemViewType. For a negative image count viewtype stays
     * 0, and bind then returns early as it does for a header.
     */
    @Override
    public void onBindViewHolder(@NonNull CommunityViewHolder holder, int position) {
        if (communities != null && communities.size() != 0) {
            CommunityDTO dto = communities.get(position);
            CommunityInfo.Community community = dto.community;
            int viewtype =0;
            if(dto.community_type ==0) { //헤더
                viewtype = LAYOUT_HEADER;
            } else {
                int cnt = community.getImageCnt();
                if(cnt == 0) {
                    viewtype= LAYOUT_TEXT;
                } else if(cnt == 1) {
                    viewtype= LAYOUT_PHOTO;
                } else if(cnt > 1 ) {
                    viewtype= LAYOUT_PHOTOS;
                }
            }
            holder.bind(community, viewtype);
        }
    }

    @Override
    public int getItemCount() {
        return communities != null ? communities.size() : 0;
    }

    /**
     * Example: three posts whose date prefixes read A, A, B become header(A), post, post,
     * header(B), post. Each header row holds the same Community object as the post after it. A
     * registration date shorter than eight characters makes substring throw.
     */
    public void updateData(ArrayList<CommunityInfo.Community> data) {
        int cnt = 0;
        String prevData = "";
        String nowDate = "";
        for (CommunityInfo.Community community : data) {
            nowDate = (community.getRegDate()).substring(0,8);
            // The first post always gets a header. Later posts get one only when their prefix
            // differs from the previous post's, compared ignoring case.
            if(cnt == 0) {
                CommunityDTO dto = new CommunityDTO();
                dto.community_type = 0;
                dto.community  = community;
                this.communities.add(dto);
            } else if(cnt > 0 && !prevData.equalsIgnoreCase(nowDate)) {
                CommunityDTO dto = new CommunityDTO();
                dto.community_type =0 ;
                dto.community  = community;
                this.communities.add(dto);
            }
            // Each post gets its own row after any header added for it.
            CommunityDTO dto = new CommunityDTO();
            dto.community_type = 1;
            dto.community  = community;
            this.communities.add(dto);
            cnt++;
            prevData = nowDate;
        }
        // Refreshes the whole list, since rows can be added anywhere a new date starts.
        notifyDataSetChanged();
    }

    /**
     * Every bound view is nullable because each of the row layouts contains only some of them.
     * Bind and the click listeners therefore check for null before using a view that a layout may
     * lack.
     */
    public class CommunityViewHolder extends RecyclerView.ViewHolder {
        @Nullable @BindView(R.id.iv_profile_thumbnail) CircleImageView ivProfile;  //썸네일
        @Nullable @BindView(R.id.community_nickname) TextView tvNickname;         //닉네임
        @Nullable @BindView(R.id.ll_community_location) LinearLayout llLocation;         //위치정보
        @Nullable @BindView(R.id.community_location) TextView tvLocation;
        @Nullable @BindView(R.id.community_title) TextView tvTitle; //제목
        @Nullable @BindView(R.id.community_text) TextView tvText;
        @Nullable @BindView(R.id.community_photo) RoundedImageView ivPhoto; //사진 1장
        @Nullable @BindView(R.id.container_photos) RelativeLayout container; //사진
        @Nullable @BindView(R.id.bottom_line) View bottomLine;

        /**
         * Listeners are attached here once per holder. They read getAdapterPosition at click time,
         * so a recycled holder always reports the row it currently shows.
         */
        public CommunityViewHolder(View view, int viewType) {
            super(view);
            ButterKnife.bind(this, view);
            if(tvNickname!=null)
                tvNickname.setTypeface(ResourcesCompat.getFont(context, R.font.notosanscjksc_medium));
            if(tvText!=null) {
                tvText.setClickable(true);
                tvText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = getAdapterPosition();
                        CommunityDTO dto = communities.get(index);
                        // Header rows carry a post too, but clicks on them are dropped so they
                        // never reach the listener.
                        if (dto.community_type == 0) {
                            return;
                        }
                        mListener.onItemSelectedForReply(v, dto);
                    }
                });
            }
            if(ivPhoto != null) {
                ivPhoto.setClickable(true);
                ivPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = getAdapterPosition();
                        CommunityDTO dto = communities.get(index);
                        if (dto.community_type == 0) {
                            return;
                        }

                        // Single-photo rows open the viewer with a one-item list built from the
                        // first image, starting at index 0.
                        TipImageDTO tip = new TipImageDTO(dto.community.getSeq(), dto.community.getWriterThumbnail(),
                                dto.community.getNickName(), dto.community.getText(), dto.community.getRegDate(),
                                dto.community.getImageList().get(0));
                        ArrayList<TipImageDTO> tipsImages = new ArrayList<>();
                        tipsImages.add(0, tip);
                        mListener.onItemSelectedForPotos(v, tipsImages, 0);
                    }
                });
            }
            if(container != null) {
                container.setClickable(true);
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = getAdapterPosition();
                        CommunityDTO dto = communities.get(index);
                        if (dto.community_type == 0) {
                            return;
                        }
                        mListener.onItemSelectedForReply(v, dto);
                    }
                });
            }
            if(llLocation != null) {
                llLocation.setClickable(true);
                llLocation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = getAdapterPosition();
                        CommunityDTO dto = communities.get(index);
                        if (dto.community_type == 0) {
                            return;
                        }
                        mListener.onItemSelectedForReply(v, dto);
                    }
                });
            }

            if(tvTitle!=null)
                tvText.setTypeface(ResourcesCompat.getFont(context, R.font.notosanscjksc_medium));
        }

        /**
         * Returns at once for headers. For posts, the profile image is reset to the default first,
         * so a recycled view does not keep the previous author's picture when this post has no
         * thumbnail or while the new one loads.
         */
        public void bind(CommunityInfo.Community community, int viewtype) {
            start++;
            if(viewtype==0) {  //date 이면
                return;
            }
            ivProfile.setImageDrawable(context.getResources().getDrawable(R.drawable.user_image_s));
            String profile = community.getWriterThumbnail();
            // Only a non-empty thumbnail URL is loaded; a failed load falls back to the same
            // default drawable.
            if (profile != null) {
                if(!profile.isEmpty()) {
                    Picasso.with(context).load(profile.isEmpty() ? null : profile).fit().error(context.getResources().getDrawable(R.drawable.user_image_s)).into(ivProfile);
                }
            }

            String nick = community.getNickName();
            String address = community.getPdName();
            String date = community.getRegDate();
            String title = community.getTitle();
            String text = community.getText();
            ArrayList<String> photos = community.getImageList();

            // A null nickname or text leaves whatever the recycled view showed last.
            if(nick != null) {
                tvNickname.setText(nick);
            }
            // An empty place name hides the location row; a null one leaves its visibility as the
            // recycled view had it.
            if(address != null) {
                if(address.isEmpty()) {
                    llLocation.setVisibility(View.GONE);
                } else {
                    llLocation.setVisibility(View.VISIBLE);
                    tvLocation.setText(address);
                }
            }
            if(text != null) {
                tvText.setText(text);
            }
            // An empty first URL hides the photo. A null or empty image list leaves the photo view
            // as it was.
            if(viewtype == LAYOUT_PHOTO) { //LAYOUT_PHOTO
                if(ivPhoto != null) {
                    if (photos != null && photos.size() > 0) {
                        String url = photos.get(0);
                        if (!url.isEmpty()) {
                            // Fixed 122x92 dp thumbnail with 5 dp rounded corners, the same size
                            // the multi-photo strip uses.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.dpToPx(122), Utils.dpToPx(92));
                            params.setMargins(0, 0, 0, 0);
                            params.gravity = Gravity.CENTER;
                            ivPhoto.setLayoutParams(params);
                            ivPhoto.setAdjustViewBounds(true);
                            ivPhoto.setScaleType(ImageView.ScaleType.FIT_XY);
                            ivPhoto.setClickable(true);
                            // The literal 0000000 is octal for 0, i.e. fully transparent; the gray
                            // set below replaces this background and shows behind the image while
                            // it loads.
                            ivPhoto.setBackgroundColor(0000000);
                            ivPhoto.setCornerRadius(Utils.Dp2px(context, 5.0f));
                            ivPhoto.setBorderWidth(0.0f);
                            ivPhoto.setBorderColor(0000000);
                            ivPhoto.setOval(false);
                            ivPhoto.setBackgroundColor(Color.parseColor("#8c8c8c"));
                            Picasso.with(context).load(url.isEmpty() ? null : url).error(R.color.transparent).into(ivPhoto);
                            ivPhoto.setVisibility(View.VISIBLE);
                        } else {
                            ivPhoto.setVisibility(View.GONE);
                        }
                    }
                }
            } else if(viewtype == LAYOUT_PHOTOS) {
                // A new scroll strip is built on every bind and replaces the container's children,
                // so recycled rows do not pile up old thumbnails.
                HorizontalScrollView hScroll = new HorizontalScrollView(context);

                LinearLayout.LayoutParams params_scroll = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                hScroll.setLayoutParams(params_scroll);

                LinearLayout.LayoutParams params_horizontal = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                LinearLayout horizontalLayout = new LinearLayout(context);
                horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
                horizontalLayout.setLayoutParams(params_horizontal);
                hScroll.addView(horizontalLayout);

                ArrayList<String> photoList =  community.getImageList();
                // Tags store top-i, a reversed index. With 3 images the thumbnails for i=0,1,2 get
                // tags 2,1,0. The click handler builds its list with add(0, ...), giving [img2,
                // img1, img0], so tag 2 points at img0, the thumbnail tapped.
                int top = photoList.size()-1;
                int j = 0;
                // i and j advance together, and j<=4 caps the strip at five thumbnails however
                // many images exist.
                for (int i = 0; i < photoList.size() && j <= 4 ; i++,j++) {
                    RoundedImageView imgView = new RoundedImageView(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.dpToPx(122), Utils.dpToPx(92));
                    params.setMargins(0, 0, 10, 0);
                    params.gravity = Gravity.CENTER;
                    imgView.setLayoutParams(params);
                    imgView.setAdjustViewBounds(true);
                    imgView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imgView.setClickable(true);
                    imgView.setBackgroundColor(0000000);
                    imgView.setCornerRadius(Utils.Dp2px(context, 5.0f));
                    imgView.setBorderWidth(0.0f);
                    imgView.setBorderColor(0000000);
                    imgView.setOval(false);
                    int photo_size = photoList.size();
                    // With more than five images, the fifth thumbnail is wrapped with a "+N"
                    // overlay counting the rest, e.g. 8 images show "+3".
                    if(photo_size > 5 && j == 4) { //입력된 사진이 5장이 넘으면
                        RelativeLayout relativeLayout = new RelativeLayout(context);
                        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(Utils.dpToPx(122), Utils.dpToPx(92));
                        relativeLayout.setLayoutParams(relParams);
                        relativeLayout.addView(imgView);

                        int remainding = photo_size - 5;
                        TextView textView = new TextView(context);
                        // -1 is MATCH_PARENT in both directions, so the centered count covers the
                        // whole thumbnail.
                        TableRow.LayoutParams textParams = new TableRow.LayoutParams(-1, -1, 1);

                        textView.setLayoutParams(textParams);
                        textView.setTextColor(Color.WHITE);
                        textView.setText("+" +remainding);
                        textView.setTextSize(15.0f);
                        textView.setGravity(Gravity.CENTER);
                        relativeLayout.addView(textView);
                        horizontalLayout.addView(relativeLayout);
                    } else {
                        horizontalLayout.addView(imgView);
                        imgView.bringToFront();
                    }
                    // A final copy lets the click listener read this thumbnail's tag.
                    final RoundedImageView realView = imgView;
                    realView.setTag(R.id.container_photos, top-i);

                    realView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int index = getAdapterPosition();
                            CommunityDTO dto = communities.get(index);
                            ArrayList<TipImageDTO> tips = new ArrayList<>();
                            // The full image list is rebuilt at click time from the current row.
                            // Any exception while building it or inside the listener is swallowed,
                            // so the click simply does nothing.
                            try {
                                int tipImageSize = dto.community.getImageList().size();
                                for (int i = 0; i < tipImageSize; i++) {
                                    tips.add(0, new TipImageDTO(dto.community.getSeq(), dto.community.getWriterThumbnail(), dto.community.getNickName(),
                                            dto.community.getText(), dto.community.getRegDate(), dto.community.getImageList().get(i)));
                                }
                                mListener.onItemSelectedForPotos(v, tips, (Integer)realView.getTag(R.id.container_photos));
                            } catch (Exception e) {}
                        }
                    });
                    // Empty URLs are skipped, leaving that thumbnail blank instead of starting a
                    // load.
                    if(!photoList.get(i).isEmpty()) {
                        Picasso.with(context).load(photoList.get(i).isEmpty() ? null : photoList.get(i)).error(R.color.transparent).into(realView);
                    }
                }
                // A layout without container_photos drops the built strip, so nothing is shown.
                if (container != null) {
                    container.removeAllViews();
                    container.addView(hScroll);
                }
            }
        }
    }
}
