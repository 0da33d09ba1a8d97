/*
 * Downloads one ad image over HTTP into a per-ad folder on external storage as a background task.
 * The constructor takes the file name from the URL's last path segment and the folder name from
 * the ad id. It checks that both stay under the AdsPopup base folder and creates the folder only
 * if they do. doInBackground runs download(), which sets isSuccessful, and onPostExecute logs the
 * result and removes the ad folder on failure.
 */
package apps.edu.reading.practice.usmle.marketing;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import apps.edu.reading.practice.usmle.common.Values;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class AdsPopupDownloadImage extends AsyncTask<String, Integer, String> {
	private String imageName = "";
	private String folderName = "";
	private String mediaURL = ""; 
	private HttpURLConnection httpURLConnection;
	private boolean isPathInFolder = false;
	public boolean isSuccessful = false;

	public AdsPopupDownloadImage(String url,String adsID){
		this.mediaURL = url;
		if(this.mediaURL.length() > 10){
			this.imageName = this.mediaURL.substring(this.mediaURL.lastIndexOf("/") + 1);
		}

		String baseFolder = Environment.getExternalStorageDirectory().toString() + Values.APP_PATH + "/AdsPopup";
		this.folderName =  baseFolder + "/" + adsID;

		// Both checks compare canonical paths, so an ad id like "../x" resolves outside the base
		// folder and leaves isPathInFolder false; an IOException counts the same way.
		try {
			this.isPathInFolder = isWithin(new File(baseFolder), new File(this.folderName))
					&& isWithin(new File(this.folderName), new File(this.folderName + "/" + this.imageName));
		} catch (IOException e) {
			this.isPathInFolder = false;
		}

		if (this.isPathInFolder) {
			this.createFolder(this.folderName);
		}
	}

	private static boolean isWithin(File base, File target) throws IOException {
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		// The separator suffix keeps a sibling such as ".../AdsPopup2" from matching the base
		// ".../AdsPopup".
		return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
	}

	public URL getUrl(String link) throws MalformedURLException{
		URL temp = null;
		try {
			temp = new URL(link);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw e;
		}
		return temp;
	}
	

	public void download() throws IOException{
		if(this.mediaURL.length() > 10){
			if(!this.isPathInFolder){
				throw new IOException("Invalid media path: " + this.folderName + "/" + this.imageName);
			}
			//turn on httpconnection, get input connection
			httpURLConnection = (HttpURLConnection)getUrl(mediaURL).openConnection();
			httpURLConnection.connect();

			// The file is created before the storage and length checks, so if they fail an empty
			// file remains and isSuccessful stays false.
			File f = new File(this.folderName + "/" + this.imageName);//create our file
			FileOutputStream fileOutputStream = new FileOutputStream(f); //create streams
			InputStream inputStream = httpURLConnection.getInputStream();

			long totalSize = httpURLConnection.getContentLength();
			long sizereaded = 0;
			byte[] buffer = new byte[1024];//+ buffer for read

			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && totalSize > 0) {
				//Read bytes to the Buffer until there is nothing more to read
				try{
					int len = 0;
					while((len = inputStream.read(buffer)) > 0){
						fileOutputStream.write(buffer, 0, len);//writing to file
						sizereaded += len; 
					}
					//release the stream once the whole file was read
					if(sizereaded/totalSize == 1){
						fileOutputStream.close();
						isSuccessful = true;
					}else{
						isSuccessful = false;
					}
				}catch(Exception ex){
					isSuccessful = false;
				}
			}
			fileOutputStream.close();
			inputStream.close();
			httpURLConnection.disconnect();
		}
	}

	@Override
	protected String doInBackground(String... url) {
		try {
			this.download();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	@Override
	protected void onPostExecute(String result) {
		if(this.isSuccessful){
			Log.d("download","Success: "+this.folderName + "/" + this.imageName);
		}else{
			Log.d("download","Failure: "+this.folderName + "/" + this.imageName);
			// The folder is deleted only when it passed the path check, so nothing outside the
			// base folder is removed.
			if(this.isPathInFolder){
				deleteFolder(this.folderName);
			}
		}
	}
	
	//create new folder 
	public void createFolder(String path) {
		File dir = new File(path);
		if (dir.exists())
			dir.delete();
		dir.mkdirs();
	}
	
	public void deleteFolder(String path){
		File dir = new File(path);
		deleteFolder_2(dir);	
	}
	
	/**
	 * Deletes children depth-first, so each directory is empty when its own delete runs.
	 */
	public void deleteFolder_2(File f){
		if (f.isDirectory()){
			for (File temp: f.listFiles()){
				deleteFolder_2(temp);
			}
		}
		f.delete();
	}
	

}
