/*
 * Shows a cropped, scaled and optionally round-cornered image that is loaded through the network
 * image base view. A setImageViews call stores the crop rectangle and nominal picture size, then
 * hands a task whose callback decodes the downloaded file. The decode samples the file, crops the
 * rectangle out after rescaling it from the nominal width to the real pixel width, and scales the
 * crop to its display size. When the base class later calls setImageBitmap, the corner radius
 * stored from the last string-based call is applied.
 */
package com.garlanex.app.view.createproject.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.util.Log;

import com.garlanex.app.model.createproject.ToCutModel;
import com.garlanex.app.util.file.ImageUtil;
import com.garlanex.app.util.imagecache.ImageFetcher;
import com.garlanex.app.util.myproject.ImageViewNetwork;
import com.garlanex.app.util.myproject.NetworkPhotoTask;
import com.garlanex.app.util.myproject.OnLoaderImageCallback;
import com.garlanex.app.view.createproject.util.MakaUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MakaBgImage extends ImageViewNetwork  {
	
	private static final String TAG = "MakaBgImage";
	
	/**l t w h */
	private float[]mLocation;
	
	/**圆角百分比*/
	private float mRoudio = 0;
	
	private String mUrl = "";
	
	private PaintFlagsDrawFilter mSetfil = null;
	
	private String mPicHeight="1008" , mPicWidth = "640";
	
	public String getUrl() {
		return mUrl;
	}
	
	public String getPicHeight() {
		return mPicHeight;
	}
	
	public String getPicWidth() {
		return mPicWidth;
	}
	
	public MakaBgImage(Context context) {
		super(context);
		mSetfil = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);  
	}

	public MakaBgImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		mSetfil = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG);  
	}

	public MakaBgImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mSetfil = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG);  
	}
	
	/**
	 * Turns null, empty, "auto" or unparsable text into 0, so callers get a number for every
	 * input.
	 */
	private float getSize(String result){
		float v = 0;
		if(result != null
				&& !result.equals("auto")
				&& result.length() != 0){
			try{
				v = Float.parseFloat(result);
			}catch(NumberFormatException e){
				e.printStackTrace();
			}
		}
		return v;
	}
	
	public void setImageView(String h,String w,String picH,String picW,String T,String L,String urls,String radio){
		setImageViews(h, w, picH, picW, T, L, urls, radio);
	}
	
	public void setImageView(ToCutModel model){
		setImageViews(model.getmHeight(), model.getmWidth(), model.getmUrl() , model.getmLocation() , null);
	}
	
	public void setImageView(ToCutModel model,ImageFetcher.LoadImageOver mLoadImageOver){
		setImageViews(model.getmHeight(), model.getmWidth(), model.getmUrl() , model.getmLocation() , mLoadImageOver);
	}
	
	public void setImageViews(String h,String w,String picH, String picW,String T,String L,String urls,String radio){
		// Left and top are negated, so an offset of L="-30", T="-40" becomes a crop origin of 30,
		// 40 inside the picture.
		float[]location = new float[]{-getSize(L),-getSize(T),getSize(w),getSize(h)};
		mRoudio = getSize(radio);
		setImageViews(picH, picW, urls, location,null);
	}
	
	private String fitOldImage(String urls){
		String result = urls;
		Pattern pt = Pattern.compile("id\\/[A-Z0-9]{0,40}");
		Matcher mc = pt.matcher(urls);
		if( mc.find() ){
			// 去掉 "id/" 前缀
			result = "http://img1.example/"+mc.group().substring(3);
			//检查后缀名
			pt = Pattern.compile("\\.jpg|\\.png|\\.jpeg|\\.gif\\/i");
			mc = pt.matcher(urls);
			if( mc.find() ){
				result+=mc.group();
			}
		}
		Log.i(TAG, "-result="+result);
		return result;
	}
	/**
	 * @param picH 图片的高度 
	 * @param picW  图片的宽度
	 * @param urls 地址
	 * @param location l t w h
	 * @param mLoadImageOver 图片加载完成回调
	 * */
	public void setImageViews(final String picH,final String picW,String urls,final float[]location,final ImageFetcher.LoadImageOver mLoadImageOver){
		System.out.println(" height ="+location[3]+" width = "+location[2]+ " pich = "+picH+"   picwidth  = "+picW +"  picT = "+location[1] +"   picL = "+location[0] +"   url = "+urls);
		// mUrl keeps the rewritten address for getUrl and logging, while the task below is given
		// urls as passed in.
		mUrl = fitOldImage(urls);
		this.mLocation = location;
		this.mPicHeight = picH;
		this.mPicWidth  = picW;
		
		NetworkPhotoTask build = NetworkPhotoTask.build();
		build.url = urls;
		build.scalingSize = 1;
		// The key adds the location and radius to the photo key, so the same address cut
		// differently is cached separately; mLocation must be set first.
		build.key = getKey(build.getPhotoKey());
		build.onLoaderImageCallback = new OnLoaderImageCallback() {
			
			@Override
			public Bitmap onCallback(String path) {
				Bitmap b = MakaBgImage.decodeSampledBitmapFromFileExtra(path,MakaBgImage.this.getHeightAndWidth(picW), MakaBgImage.this.getHeightAndWidth(picH) ,location);
				if( mLoadImageOver != null ){
					mLoadImageOver.onLoadImageOver(b);
				}
				return b;
			}
		};
		setImageParams(build);
	}

	
	
	private String getKey(String key){
		return key + "l" + mLocation[0] + "t" + mLocation[1] + "w" + mLocation[2] + "h" + mLocation[3] + "r" + mRoudio; 
	}
	
	/**
	 * Only w is read for sizing; when it is missing, "auto" or zero, the real pixel width is used,
	 * giving a scale of 1.
	 */
	public static Bitmap decodeSampledBitmapFromFileExtra(String filePath, String w , String h,final float[]location) {
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);// 取得图片的属性（宽和高），但是不必包含图片像素的内存
		// 图片宽度
		float width;
		if(w == null || "".equals(w) || w.equals("auto")){
			width = options.outWidth;
		} else {
			width = Float.parseFloat(w);
		}
		if(width == 0) {
			width = options.outWidth;
		}
		int[] newLocation = new int[4] ;
		getNewLocation(newLocation, location, options.outWidth, options.outHeight, width);
		// A crop with no width or height left after clamping skips cropping and returns the whole
		// file decoded at full size.
		if(newLocation[3] <= 0 || newLocation[2] <= 0) {
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(filePath, options);
		} else {
			// Sampling is chosen from the crop size in file pixels against the display size, so
			// the decode is no larger than needed.
			options.inSampleSize = calculateInSampleSize(newLocation[2],newLocation[3], (float)(location[2] * MakaUtil.SIZE),(float)(location[3] * MakaUtil.SIZE));
			options.inJustDecodeBounds = false;// 这里一定要将其设置回false，因为之前我们将其设置成了true
			try {
				bitmap = BitmapFactory.decodeFile(filePath, options);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				// On running out of memory the decode is retried once at a fixed coarse sample
				// rate.
				options.inSampleSize = 20;
				bitmap = BitmapFactory.decodeFile(filePath, options);
			}
			if(bitmap == null)
				return null;
			Bitmap decoded = bitmap;
			// Recomputed because outWidth and outHeight now hold the sampled bitmap size, so the
			// crop is mapped into sampled pixels.
			getNewLocation(newLocation, location, options.outWidth, options.outHeight, width);
			try{
				bitmap = Bitmap.createBitmap(bitmap, newLocation[0], newLocation[1], newLocation[2], newLocation[3]);
				if(bitmap == null)
					return null;
			}catch(Exception e){
				// If the crop fails, the whole sampled bitmap is returned uncropped.
				return bitmap;
			}catch(OutOfMemoryError e){
				return bitmap;
			}
			final Matrix m = new Matrix();
			// Scale factors make the result location[2] * MakaUtil.SIZE by location[3] *
			// MakaUtil.SIZE, whatever the crop's pixel size.
			m.postScale((float)(location[2] * MakaUtil.SIZE/ newLocation[2]), (float)(location[3] * MakaUtil.SIZE/newLocation[3]));
			int bWidth = bitmap.getWidth();
			int bHeight = bitmap.getHeight();
			if(bWidth > 0 && bHeight > 0) {
				try{ 
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),bitmap.getHeight(), m, true);
				}catch(Exception e){
					// If scaling fails, the uncropped sampled bitmap is used instead of the crop.
					bitmap = decoded;
				}catch(OutOfMemoryError e){
					bitmap = decoded;
				}
			}
		}
		return bitmap;
	}
	
	/**
	 * Maps a nominal rectangle into pixels of a bitmap outWidth wide and clamps it inside. For
	 * outWidth 1280 and sWidth 640 the scale is 0.5, so {30,40,320,504} becomes {60,80,640,1008};
	 * with outHeight 1000 the height is cut to 920.
	 */
	public static void getNewLocation(int[] newLocation, final float[]location , int outWidth, int outHeight, float sWidth) {
		final float scale = sWidth/outWidth;
		newLocation[0] = (int) (location[0]/scale);
		newLocation[1] = (int) (location[1]/scale);
		newLocation[2] = (int) (location[2]/scale);
		newLocation[3] = (int) (location[3]/scale);
		if(newLocation[0] < 0 ) newLocation[0] = 0;
		if(newLocation[1] < 0 ) newLocation[1]= 0;
		if(newLocation[2] > (outWidth - newLocation[0]) ) newLocation[2] = outWidth - newLocation[0];
		if(newLocation[3] > (outHeight - newLocation[1])) newLocation[3] = outHeight - newLocation[1];
	}
	
	/**
	 * 
	 * @param outWidth
	 *            实际宽
	 * @param outHeight
	 *            实际高
	 * @param style1
	 *            背景宽
	 * @param style2
	 *            背景高
	 */
	public static int calculateInSampleSize(int outWidth, int outHeight,float style1 ,float style2) {
		// Takes the larger ratio and truncates it, with a floor of 1; a 640 by 1008 crop shown at
		// 320 by 504 gives 2. The decoder rounds values that are not powers of two down.
		final float widthRatio = outWidth / style1;
		final float heightRatio = outHeight / style2;
		// 选择宽和高中最大的比率作为inSampleSize的值
		float inSampleSize = widthRatio > heightRatio ? widthRatio : heightRatio;
		if (inSampleSize < 1) {
			inSampleSize = 1;
		}
		return (int) inSampleSize;
	}
	
	/**
	 *  处理  'auto'  的情况.
	 */
	final String getHeightAndWidth(String hOrw){
		// Null and empty become "auto", which the decode treats as using the file's own width.
		if(hOrw == null)
			hOrw = "auto";
		else if(hOrw.length()==0)
			hOrw = "auto";
		return hOrw;
	}
	
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		// The corner rounding is applied before the base view gets the bitmap, and the background
		// is cleared so the cut-away corners show through.
		super.setImageBitmap(setRoudioBitmap(bitmap));
		setBackgroundColor(Color.TRANSPARENT);
		if( bitmap != null ){
			Log.i("TAG", "Bitmap   h = "+bitmap.getHeight() + "  w = "+bitmap.getWidth() );
			Log.i("TAG", "View h = "+getHeight() +"   w = " + getWidth());
			Log.i("TAG", "View lur = "+mUrl);
		}
	}

	private  Bitmap setRoudioBitmap(Bitmap bitmap) {
		if( !(mRoudio <= 0) && bitmap != null ){
			// The halves use integer division before the percentage: a 400 by 300 bitmap at 20
			// gives 40 and 30, so the radius is 30.
			float w = bitmap.getWidth() /2 * mRoudio /100,
					h = bitmap.getHeight() /2 * mRoudio /100;
			float radius = w < h ? w : h;
			bitmap = ImageUtil .toRoundCorner( bitmap, radius );
		}
		return bitmap;
	}

	public float[] getLocation() {
		// Before any setImageViews call a zeroed rectangle is returned; afterwards the stored
		// array itself is returned.
		return mLocation == null ? new float[]{0,0,0,0} : mLocation;
	}

}
