/*
 * Saves inspection data as text in the app's private files directory and reads it back. save
 * flattens a list of lists into one list and writes its toString form to che_examining.txt.
 * savefile writes the toString of data.getThreeLevel() to new_che_examining.txt. read and newRread
 * return those files' contents with line breaks removed. openFileOutput is used without append
 * mode, so each save replaces the previous file.
 */
package com.lannotix.antusedcar.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.lannotix.antusedcar.entity.DetectionTypeListEntity;
import com.lannotix.antusedcar.entity.detectionreport.DetectionListData;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FileService {
	private Context context;
	public FileService(Context context) {
		this.context = context;
	}

	@SuppressLint({"WorldReadableFiles", "WorldWriteableFiles"})
	public void save(List<List<DetectionTypeListEntity>> list) throws Exception {

		List<DetectionTypeListEntity> inToList = new ArrayList<DetectionTypeListEntity>();
		for (int i = 0; i < list.size(); i++) {
			for (int j = 0; j < list.get(i).size(); j++) {
				inToList.add(list.get(i).get(j));
			}
		}
		// The stored text is ArrayList's toString: the elements in square brackets, separated by
		// commas, each using its entity's own toString.
		String xieruString = inToList.toString();
		//将体检信息写入文件中
		FileOutputStream outStream = context.openFileOutput("che_examining.txt",
				Context.MODE_PRIVATE);
		// getBytes uses the platform default charset, which is also the charset FileReader uses
		// when reading the file back.
		outStream.write(xieruString.getBytes());
		outStream.close();
		Log.e("zheng", "写入成功");
	}

	@SuppressLint({"WorldReadableFiles", "WorldWriteableFiles"})
	public void savefile(DetectionListData data) throws Exception {
		String xieruString = data.getThreeLevel().toString();
		//将体检信息写入文件中
		FileOutputStream outStream = context.openFileOutput("new_che_examining.txt", Context.MODE_PRIVATE);
		outStream.write(xieruString.getBytes());
		outStream.close();
		Log.e("zheng", "写入成功");
	}

	//读出体检信息文件的全部内容
	public String read() throws IOException {
		BufferedReader in = new BufferedReader(new FileReader("data/data/com.lannotix.antusedcar/files/che_examining.txt"));
		String lineString = null;
		String resultString = "";
		// Lines are joined with no separator. A missing file raises FileNotFoundException, which
		// reaches the caller as the declared IOException.
		while ((lineString = in.readLine()) != null) {
			System.out.println(lineString);
			resultString += lineString;// 拼接每行内容
		}
		in.close();

		return resultString;
	}
	/**
	 * Works the same way as read, but for the file written by savefile.
	 */
	public String newRread() throws IOException {
		BufferedReader in = new BufferedReader(new FileReader("data/data/com.lannotix.antusedcar/files/new_che_examining.txt"));
		String lineString = null;
		String resultString = "";
		while ((lineString = in.readLine()) != null) {
			System.out.println(lineString);
			resultString += lineString;// 拼接每行内容
		}
		in.close();

		return resultString;
	}
}
