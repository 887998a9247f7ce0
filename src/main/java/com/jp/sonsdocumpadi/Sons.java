/*
 * Backs a list of sound titles in which each row shows a title and a download icon. Tapping the
 * icon copies the row's raw audio resource to a timestamped file on external storage, then opens a
 * share chooser with that file's Uri. Titles and resource ids come from two parallel arrays
 * indexed by row position.
 */
package com.jp.sonsdocumpadi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Sons extends ArrayAdapter<String> {
	private final Activity context;
	private final String[] sons;
	private final Integer[] audios;

	public Sons(Activity context,
			String[] sons, Integer[] audios) {
		// The title array alone sets the list's item count, so audios needs at least as many
		// entries as sons.
		super(context, R.layout.list_single, sons);
		this.context = context;
		this.sons = sons;
		this.audios = audios;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		View rowView= inflater.inflate(R.layout.list_single, null, true);
		TextView txtTitle = rowView.findViewById(R.id.txt);
		ImageView imageView = rowView.findViewById(R.id.img);
		txtTitle.setText(sons[position]);
		imageView.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
		    shareIntent.setType("audio/*");
		    // Each tap writes a fresh copy under a new timestamped name.
		    Uri uri = saveAs(audios[position], context);
		    // A null Uri means the resource could not be read or the file could not be written, so
		    // a toast is shown instead of the chooser.
		    if (uri == null) { Toast.makeText(context, "Erro ao salvar", Toast.LENGTH_SHORT).show(); return; }
		    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
		    context.startActivity(Intent.createChooser(shareIntent, "Compartilhar"));
		      } }); 
		imageView.setImageResource(R.drawable.ic_action_download);
		return rowView;
	}
	
	 /**
	  * Copies a raw resource to external storage and returns its file Uri, or null
	  * when reading or writing fails.
	  */
	 public Uri saveAs(int resSoundId, Context ctx) {
		 InputStream is = null;
		 byte[] buffer = null; // buffer will store the file contents
		 FileOutputStream fos;
		 is = ctx.getResources().openRawResource(resSoundId);
		 try {
			buffer = new byte[is.available()];
			 is.read(buffer);
			 is.close();
		} catch (IOException e) {
			return null;
		}
		 String destPath = Environment.getExternalStorageDirectory().getPath() + "/sonsdocumpadi/temp/";
		 // The millisecond timestamp keeps names apart, e.g. time 123 gives som123.m4a.
		 String destFileName = "som" + System.currentTimeMillis() + ".m4a";
		 Uri uri = null;
		 if (!new File(destPath).exists()) {new File(destPath).mkdirs();}    

		 try {
			File Myfile = new File(destPath+destFileName);
			Myfile.createNewFile(); 
			fos = new FileOutputStream(Myfile);
			fos.write(buffer);
			fos.flush();
			fos.close();
			// The Uri is set only after the write and close succeed, so any exception above leaves
			// it null.
			uri = Uri.fromFile(Myfile);
		} catch (Exception e) {}
		return uri;
		
		}
}
