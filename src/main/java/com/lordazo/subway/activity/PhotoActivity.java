/*
 * A full-screen swipeable photo viewer that picks its image source from the intent extras. The
 * source can be a ready URL list, a gallery list, a board post's images, a paged chat-type image
 * list or a place's images. Each source ends in one of three draw methods, which bind the
 * ViewPager to a matching adapter and keep a "current / total" counter in step with swipes. The
 * network loads run in AsyncTasks. Each one fetches JSON in the background, then on the UI thread
 * checks that header.statusCode is "200" before it fills the shared list fields and draws. The
 * page and requestedSize fields track paging, so the gallery can append pages in place.
 */
package com.lordazo.subway.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lordazo.subway.BaseActivity;
import com.lordazo.subway.R;
import com.lordazo.subway.demo.ingtalk.ImgObj;
import com.lordazo.subway.demo.poi.TipImgObj;
import com.lordazo.subway.util.CommOpenAPI;
import com.lordazo.subway.util.CommonUtil;
import com.lordazo.subway.util.DataUtil;
import com.lordazo.subway.util.NetworkUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.photoview.PhotoView;

public class PhotoActivity extends BaseActivity {

	ViewPager vp;
	/**
	 * Image URLs for the plain pager, taken from the "url" extra or rebuilt by getImageListTask.
	 */
	private ArrayList<String> urlList;
	/**
	 * Shared by reference with CustomAdapter, so pages that GetPhotoListTask appends show up once
	 * the adapter is notified.
	 */
	private ArrayList<ImgObj> gallaryImageList;
	/**
	 * The page number sent by both paged requests starts at 1, and only the gallery pager's page
	 * listener increments it.
	 */
	private int page = 1;
	/** List size at which the next page was last requested, so each end is requested once. */
	private int requestedSize = -1;
	private String chattype;
	TextView tvCurrentPage;
	private CustomAdapter gallaryAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_parent);
		
		urlList = getIntent().getStringArrayListExtra("url");
		final String seq[] = getIntent().getStringArrayExtra("seq");
		chattype = getIntent().getStringExtra("chattype");
		String pdId = getIntent().getStringExtra("pdId");
		TipsImage tipsImage = new TipsImage();
		// The tipImages extra may be absent, which leaves the wrapped list null, and the cast is
		// unchecked.
		tipsImage.setTimpImgs((ArrayList<TipImgObj>)getIntent().getSerializableExtra("tipImages"));
		
		// The sources are tried in this order and only the first match is drawn, so a non-empty
		// URL list wins even when other extras are also set.
		if( urlList != null && urlList.size()>0){
			drawPhotoFromIngTalk();
		}else if(getIntent().getSerializableExtra("listFromGallary") != null){
			gallaryImageList = (ArrayList<ImgObj>) getIntent().getSerializableExtra("listFromGallary");
			drawPhotoFromPhotoGallary();
		}else if(seq != null){
			new getImageListTask(seq).execute();
		}else if(chattype != null){
			new GetPhotoListTask().execute(chattype);
		}else if(pdId != null){
			new GetPoiPhotoTask().execute(pdId);
		}else if(tipsImage != null){
			
			drawPoiPhoto(tipsImage);
		}
		
		Button btnClose = (Button)findViewById(R.id.btn_photo_close);
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	
	private void drawPhotoFromPhotoGallary() {
		// Defaults to 0 here, while the other two draw methods default to -1.
		final int position = getIntent().getIntExtra("position", 0);
		
		tvCurrentPage = (TextView)findViewById(R.id.tv_currentpage);

		// Turns the 0-based index into a 1-based count, so position 0 of 12 images shows "1 / 12".
		tvCurrentPage.setText((position+1)+" / "+gallaryImageList.size());
		
		if(!getIntent().getBooleanExtra("photo", false)){
			//View.GONE = 8
			tvCurrentPage.setVisibility(8);
		}
		vp = (ViewPager)findViewById(R.id.photo_pager);
		gallaryAdapter = new CustomAdapter(gallaryImageList);
		vp.setAdapter(gallaryAdapter);
		// Posting defers the jump until onCreate's current work has finished, and passing false
		// makes the jump instant instead of animated.
		vp.post(new Runnable() {
			@Override
			public void run() {
				vp.setCurrentItem(position, false);
			}
		});
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				tvCurrentPage.setText((position+1)+" / "+gallaryImageList.size());
				// load the next page once the last image is reached
				if(position == gallaryImageList.size()-1 && gallaryImageList.size() != requestedSize){
					requestedSize = gallaryImageList.size();
					page++;
					new GetPhotoListTask().execute(chattype);
				}
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		
	}

	/**
	 * Binds the place-image pager, either with the intent's tip images or with the Gson-parsed
	 * body from GetPoiPhotoTask, and builds a new adapter on each call.
	 */
	private void drawPoiPhoto(final TipsImage tipsImage){
		// When the extra is absent this is -1, so the counter reads "0 / n" and ViewPager clamps
		// the negative item to the first page.
		final int pos = getIntent().getIntExtra("position", -1);
		
		tvCurrentPage = (TextView)findViewById(R.id.tv_currentpage);
		if(!getIntent().getBooleanExtra("photo", false)){
			//View.GONE = 8
			tvCurrentPage.setVisibility(8);
		}
		vp = (ViewPager)findViewById(R.id.photo_pager);
		PoiAdapter poiAdapter = new PoiAdapter(tipsImage.getTimpImgs());
		vp.setAdapter(poiAdapter);
		vp.post(new Runnable() {
			@Override
			public void run() {
				tvCurrentPage.setText((pos+1)+" / "+tipsImage.getTimpImgs().size());
				vp.setCurrentItem(pos, false);
			}
		});
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				tvCurrentPage.setText((position+1)+" / "+tipsImage.getTimpImgs().size());
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}
	
	/**
	 * Runs from onCreate for the URL extra, or from getImageListTask after it replaces urlList,
	 * and hands the adapter whatever list urlList holds at that moment.
	 */
	private void drawPhotoFromIngTalk(){
		final int pos = getIntent().getIntExtra("position", -1);
		
		tvCurrentPage = (TextView)findViewById(R.id.tv_currentpage);
		if(!getIntent().getBooleanExtra("photo", false)){
			//View.GONE = 8
			tvCurrentPage.setVisibility(8);
		}
		vp = (ViewPager)findViewById(R.id.photo_pager);
		PhotoPagerAdapter adapter = new PhotoPagerAdapter(urlList);
		vp.setAdapter(adapter);
		vp.post(new Runnable() {
			@Override
			public void run() {
				tvCurrentPage.setText((pos+1)+" / "+urlList.size());
				vp.setCurrentItem(pos, false);
			}
		});
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				tvCurrentPage.setText((position+1)+" / "+urlList.size());
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}
	
	/**
	 * Loads the image URLs of a board post, and only the first element of the seq array goes into
	 * the request path.
	 */
	class getImageListTask extends AsyncTask<Void, Void, String>{

		String[] param;

		public getImageListTask(String[] param) {
			super();
			this.param = param;
		}

		@Override
		protected String doInBackground(Void... p) {
			String url = CommOpenAPI.HTTP+"/api/triptalk/bbs/images/"+param[0];
			// If an IOException occurs the result stays empty, so new JSONObject throws in
			// onPostExecute and the task ends in the catch with nothing drawn.
			String result = "";
			try {
				result = NetworkUtil.get(url);
			} catch (IOException e) {
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				JSONObject jo = new JSONObject(result);
				// Any status other than "200" is dropped silently and nothing is drawn.
				if(jo.optJSONObject("header").optString("statusCode").equals("200")){
					urlList = new ArrayList<String>();
					JSONArray bbsImgList = jo.optJSONObject("body").optJSONArray("bbsImgList");
					for(int i=0; i<bbsImgList.length(); i++){
						JSONObject item = bbsImgList.optJSONObject(i);
						urlList.add(item.optString("image"));
					}
					drawPhotoFromIngTalk();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Pages a plain URL list and hides the profile and nickname views, since a bare URL carries no
	 * writer data.
	 */
	private class PhotoPagerAdapter extends PagerAdapter{

		ArrayList<String> list;
		
		public PhotoPagerAdapter(ArrayList<String> list) {
			super();
			this.list = list;
		}
		@Override
		public void finishUpdate(View container) {
		}
		@Override
		public int getCount() {
			return list.size();
		}
		@Override
		public Object instantiateItem(View container, int position) {
			View v = LayoutInflater.from(PhotoActivity.this).inflate(R.layout.activity_photo, null);
			PhotoView photoView = (PhotoView)v.findViewById(R.id.iv_photo);
			mLoader.displayImage(list.get(position), photoView);
			
			ImageView ivProfile = (ImageView)v.findViewById(R.id.iv_profile);
			TextView tvNick = (TextView)v.findViewById(R.id.tv_nickname);
			ivProfile.setVisibility(View.GONE);
			tvNick.setVisibility(View.GONE);
			
			((ViewPager)container).addView(v,0);
			// The inflated view is itself the page key, so isViewFromObject compares by identity
			// and destroyItem removes that same view.
			return v;
		}

		@Override
		public void destroyItem(View pager, int position, Object view) {
			((ViewPager)pager).removeView((View)view);
		}
		
		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}
		@Override
		public void restoreState(Parcelable p, ClassLoader c) {
		}
		@Override
		public Parcelable saveState() {
			// Returning null means the adapter keeps no state of its own across recreation.
			return null;
		}
		@Override
		public void startUpdate(View container) {
		}
		
	}
	
	/**
	 * Fetches a place's images for the current page in the device language; it is only started
	 * from onCreate, where page has not yet advanced past 1.
	 */
	class GetPoiPhotoTask extends AsyncTask<String, Void, String>{
		@Override
		protected String doInBackground(String... param) {
			String url = CommOpenAPI.HTTP+"/api/poi/"+param[0]+"/images/"+page+"?langSelCd="+CommonUtil.getLangCode();
			String result = "";
			try {
				result = NetworkUtil.get(url);
			} catch (IOException e) {
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				Gson gson = new Gson();
				JSONObject jo = new JSONObject(result);
				if(jo.optJSONObject("header").optString("statusCode").equals("200")){
					JSONObject body = jo.optJSONObject("body");
					// Gson fills TipsImage by matching the field name, so the body needs a tipImgs
					// array for the pager to get any items.
					TipsImage tipImgs = gson.fromJson(body.toString(), TipsImage.class);
					drawPoiPhoto(tipImgs);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Pages place images with the writer's avatar, nickname, text and date, using the
	 * viewflipper_photo layout instead of activity_photo.
	 */
	private class PoiAdapter extends PagerAdapter{
		ArrayList<TipImgObj> list;
		
		public PoiAdapter(ArrayList<TipImgObj> list) {
			super();
			this.list = list;
		}
		
		@Override
		public void finishUpdate(View container) {
		}
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			TipImgObj item = list.get(position);
			View v = LayoutInflater.from(PhotoActivity.this).inflate(R.layout.viewflipper_photo, null);
			PhotoView photoView = (PhotoView)v.findViewById(R.id.iv_photo);
			ImageView ivProfile = (ImageView)v.findViewById(R.id.iv_profile);
			TextView tvNick = (TextView)v.findViewById(R.id.tv_nickname);
			TextView tvContent = (TextView)v.findViewById(R.id.tv_content);
			TextView tvDate = (TextView)v.findViewById(R.id.tv_date);
			
			tvContent.setText(item.getContent());
			
			mLoader.displayImage(item.getImage(), photoView);
			
			// The displayer rounds the avatar with a radius of 100, and these options are built
			// again for every page.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.displayer(new RoundedBitmapDisplayer(100))
			.build();
			
			// With no thumbnail the avatar is set to GONE, so its space collapses. A missing
			// nickname uses INVISIBLE instead, so the nickname keeps its space.
			if(item.getWriterThumbnail().length()>0){
				mLoader.displayImage(item.getWriterThumbnail(), ivProfile, options);
			}else{
				ivProfile.setVisibility(View.GONE);
			}
			
			if(item.getWriterNickname() != null && item.getWriterNickname().length()>0){
				tvNick.setText(item.getWriterNickname());
			}else{
				tvNick.setVisibility(View.INVISIBLE);
			}
			
			// When the date is null, the date view keeps the text given by the layout.
			if(item.getRegDate() != null){
				tvDate.setText(item.getRegDate());
			}
			
			((ViewPager)container).addView(v,0);
			return v;
		}

		@Override
		public void destroyItem(View pager, int position, Object view) {
			((ViewPager)pager).removeView((View)view);
		}
		
		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}
		@Override
		public void restoreState(Parcelable p, ClassLoader c) {
		}
		@Override
		public Parcelable saveState() {
			return null;
		}
		@Override
		public void startUpdate(View container) {
		}
		
	}
	
	/**
	 * Pages gallery images with the writer's avatar and nickname. Its list is the same object as
	 * gallaryImageList, so appended images appear after notifyDataSetChanged.
	 */
	private class CustomAdapter extends PagerAdapter{

		ArrayList<ImgObj> list;
		
		public CustomAdapter(ArrayList<ImgObj> list) {
			super();
			this.list = list;
		}

		@Override
		public void finishUpdate(View container) {
		}
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			ImgObj item = list.get(position);
			View v = LayoutInflater.from(PhotoActivity.this).inflate(R.layout.activity_photo, null);
			PhotoView photoView = (PhotoView)v.findViewById(R.id.iv_photo);
			
			ImageView ivProfile = (ImageView)v.findViewById(R.id.iv_profile);
			TextView tvNick = (TextView)v.findViewById(R.id.tv_nickname);
			
			mLoader.displayImage(item.getImage(), photoView);
			
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.displayer(new RoundedBitmapDisplayer(100))
			.build();
			
			if(item.getWriterThumbnail().length()>0){
				mLoader.displayImage(item.getWriterThumbnail(), ivProfile, options);
			}else{
				ivProfile.setVisibility(View.GONE);
			}
			
			if(item.getWriterNickname().length()>0){
				tvNick.setText(item.getWriterNickname());
			}else{
				tvNick.setVisibility(View.INVISIBLE);
			}
			
			((ViewPager)container).addView(v,0);
			return v;
		}

		@Override
		public void destroyItem(View pager, int position, Object view) {
			((ViewPager)pager).removeView((View)view);
		}
		
		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}
		@Override
		public void restoreState(Parcelable p, ClassLoader c) {
		}
		@Override
		public Parcelable saveState() {
			return null;
		}
		@Override
		public void startUpdate(View container) {
		}
		
	}
	
	/**
	 * Loads one page of images for the chat type in the current city, with the nation code fixed
	 * to KOR.
	 */
	class GetPhotoListTask extends AsyncTask<String, Void, String>{
		
		@Override
		protected String doInBackground(String... param) {
			// The page field is read when the request is built, so the value the listener has just
			// incremented picks which page is loaded.
			String url = CommOpenAPI.HTTP+"/api/triptalk/image/list/"+param[0]+"/"+page+"?nationCd=KOR&cityCd="+DataUtil.getLocation(PhotoActivity.this);
			String result = "";
			try {
				result = NetworkUtil.get(url);
			} catch (IOException e) {
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			try {
				JSONObject jo = new JSONObject(result);
				if(jo.optJSONObject("header").optString("statusCode").equals("200")){
					Gson gson = new Gson();
					JSONObject body = jo.optJSONObject("body");
					PhotoGallaryActivity.ImageList imageList = gson.fromJson(body.toString(), PhotoGallaryActivity.ImageList.class);
					
					// Page 1 reads nothing from the earlier list, builds the pager and attaches
					// the listener. Later pages append into the list the adapter already holds,
					// which is why gallaryImageList must not be reassigned after the first draw.
					if(page==1){
						gallaryImageList = imageList.getImgList();
						drawPhotoFromPhotoGallary();
					}else{
						gallaryImageList.addAll(imageList.getImgList());
						gallaryAdapter.notifyDataSetChanged();
					}
					
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
	}
	
	/**
	 * Serves both as the Gson target for the place-image response and as the holder for the
	 * tipImages extra. The getter and setter names differ from the field, but Gson reads the field
	 * directly.
	 */
	class TipsImage {
		private ArrayList<TipImgObj> tipImgs;

		public ArrayList<TipImgObj> getTimpImgs() {
			return tipImgs;
		}

		public void setTimpImgs(ArrayList<TipImgObj> timpImgs) {
			this.tipImgs = timpImgs;
		}
	}
}
