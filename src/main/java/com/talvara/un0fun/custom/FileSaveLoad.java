/*
 * Writes one object to a named file in the app's private storage with Java serialisation and reads
 * it back; each call opens its own stream and closes it through try-with-resources, even when
 * reading or writing throws.
 */
package com.talvara.un0fun.custom;

import android.content.Context;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Reads and writes one serialised object per file in the app's files dir.
 */
public class FileSaveLoad
{
	/**
	 * Any open, read or class error reaches the caller, who must cast the returned object.
	 */
	public static Object load(String fileName, Context context) throws Exception
	{
		try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(fileName))) {
			return in.readObject();
		}
	}

	public static void save(Serializable object, String fileName, Context context) throws IOException
	{
		try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(fileName, Context.MODE_PRIVATE))) {
			out.writeObject(object);
		}
	}
}
