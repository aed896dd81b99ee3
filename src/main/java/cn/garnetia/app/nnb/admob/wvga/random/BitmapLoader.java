/*
 * Reads images and data streams from packed files described by a separate header, and falls back
 * to plain asset loading for names the header does not list. open reads the header at path+"_h"
 * into parallel name, size, offset and kind arrays. loadImage and openStream look up an entry and
 * read its bytes from path+"."+kind at the recorded offset. They then undo the byte swapping with
 * swapBlocks and either decode the bytes or wrap them. open must run before packed names can be
 * found, and clear empties the index so every name falls through to assets.
 */
package cn.garnetia.app.nnb.admob.wvga.random;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public final class BitmapLoader
{
	private String packPath;
	private int    count;
	private int    stride;
	private String[] names;
	private int[]	  sizes;
	private int[]     offsets;
	private byte[]     kinds;
	private String     headerPath;
	public void open(String path)
	{
		packPath = path;
		headerPath = packPath +"_h";
		readHeader();
	}
	public void clear()
	{
		names = null;
		sizes = null;
		offsets = null;
		kinds = null;
		count = 0;
		stride = 0;
	}
	/**
	 * Swaps byte off with byte off+step in each block of 2*step bytes, in place, so applying it
	 * twice restores the input. Example: step 2 on 8 bytes gives cnt 2 and swaps 0↔2 and 4↔6.
	 * Bytes past the last full block stay put, and a step of 0 throws ArithmeticException, which
	 * the callers catch.
	 */
	private static byte[] swapBlocks(byte[] pix, int step)
	{
		int cnt = pix.length / step / 2;
		int off = 0;
		for(int i = 0; i < cnt; i++)
		{
			byte b = pix[off];
			pix[off] = pix[off + step];
			pix[off + step] = b;
			off += (step + step);
		}
		return pix;
	}
	public Bitmap loadImage(String filename)
	{
		Bitmap image = null;
		try
		{
			// Only the text after the last slash is looked up; a slash at index 0 keeps the whole
			// name.
			int i = filename.lastIndexOf('/');
			String realname;
			if(i > 0)
			{
				realname = filename.substring(i + 1);
			}
			else
			{
				realname = filename;
			}
			i = findIndex(realname);
			if(i >= 0)
			{
				DataInputStream dataFile = AppUtil.openDataStream(packPath + '.' + kinds[i]);
				dataFile.skipBytes(offsets[i]);
				byte[] data = new byte[sizes[i]]; // 读原始文件
				dataFile.readFully(data, 0, data.length);
				dataFile.close();
				data = swapBlocks(data, stride);
				image = BitmapFactory.decodeByteArray(data, 0, data.length);
			}
			else
			{
				// Names the header does not list are loaded from assets using the full path.
				image = AppUtil.loadBitmapFromAssets(filename);
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		// Stays null when lookup, reading or decoding fails.
		return image;
	}
	private void readHeader()
	{
		try
		{
			DataInputStream in = AppUtil.openDataStream(headerPath);
			// 取文件总数
			count = in.readInt();
			stride = in.readInt();
			names = new String[count];
			sizes = new int[count];
			offsets = new int[count];
			kinds = new byte[count];

			// 取所有文件名称
			for(int i = 0; i < count; i++)
			{
				names[i] = in.readUTF();
				sizes[i] = in.readInt();
				offsets[i] = in.readInt();
				kinds[i] = in.readByte();
			}
			in.close();
		}
		catch(Exception ex)
		{
			// an unreadable header leaves the index as far as it was read
		}
	}
	/**
	 * Scans from the end, so with duplicate names the last one listed wins. It yields -1 when
	 * nothing matches or the index is null.
	 */
	private int findIndex(String name)
	{
		try
		{
			if(names != null)
			{
				int i = names.length - 1;
				for(; i >= 0; i--)
					if((names[i]).equals(name))
						break;
				return i;
			}
		}
		catch(Exception ex)
		{
			return -1;
		}
		return -1;
	}
	public DataInputStream openStream(String filename)
	{
		DataInputStream dis = null;
		try
		{
			int i = filename.lastIndexOf('/');
			String realname;
			if(i > 0)
			{
				realname = filename.substring(i + 1);
			}
			else
			{
				realname = filename;
			}
			i = findIndex(realname);
			if(i >= 0)
			{
				DataInputStream dataFile = AppUtil.openDataStream(packPath + '.' + kinds[i]);
				dataFile.skipBytes(offsets[i]);
				byte[] data = new byte[sizes[i]]; // 读原始文件
				dataFile.readFully(data, 0, data.length);
				dataFile.close();
				data = swapBlocks(data, stride);
				ByteArrayInputStream in = new ByteArrayInputStream(data, 0, data.length);
				dis = new DataInputStream(in);
			}
			else
			{
				// Unlisted names open the full filename directly; any failure returns null.
				dis =  AppUtil.openDataStream(filename);
			}
		}
		catch(Exception ex)
		{
			dis = null;
		}
		return dis;
	}
}
