/*
 * Properties loaded once from configPath at construction and written back whole to that file after
 * each put or setProperty. A missing file leaves the set empty, and read or write errors are only
 * printed, so callers never see them.
 */
package com.zenverex.virtualpad;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class PropertiesConfig extends Properties
{
	private static final long serialVersionUID = 1L;
	private Context mContext;
	public String configPath;

	public PropertiesConfig(Context context, String configPath) 
	{
		this.mContext = context;
		this.configPath = configPath;

		File file = new File(configPath);
		if (!file.exists()) 
		{
			return;
		}

		FileInputStream fis;
		try 
		{
			fis = new FileInputStream(this.configPath);
			this.load(fis);
			fis.close();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		} 
	}

	/**
	 * Returns the new value, not the previous one; the "utf-8" string is written as the file's
	 * header comment.
	 */
	public Object put(String key, String value) 
	{
		super.put(key, value);
		try (FileOutputStream fos = new FileOutputStream(configPath))
		{
			store(fos, "utf-8");
		} 
		catch (FileNotFoundException e) 
		{
			e.printStackTrace();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Same write-back as put, rewriting the whole file for one key.
	 */
	@Override
	public Object setProperty(String key, String value) 
	{
		super.setProperty(key, value);
		try (FileOutputStream fos = new FileOutputStream(configPath))
		{
			store(fos, "utf-8");
		} 
		catch (FileNotFoundException e) 
		{
			e.printStackTrace();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		return value;
	}
}
