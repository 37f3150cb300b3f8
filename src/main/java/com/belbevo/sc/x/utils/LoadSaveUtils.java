/*
 * Helpers for persisting data: reflective copying of an object's primitive and String fields to
 * and from a SharedPreferences file, Parcelable objects marshalled to and from files, and raw
 * stream, byte and text file I/O. The lazily created single instance holds no state of its own, so
 * every method works only on its arguments and the application context from MainApplication.
 * saveShared and loadShared must agree on key names, which both take from getSaveName.
 * saveParcelable and loadParcelable form a pair: the bytes written by one are fed back to the
 * given Creator by the other.
 */
package com.belbevo.sc.x.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.util.Log;

import com.belbevo.sc.x.app.MainApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.Map;

@SuppressWarnings({"WeakerAccess", "unused", "UnusedReturnValue"})
public class LoadSaveUtils {

    //    region 懒汉单例初始化
    private static LoadSaveUtils instance;

    // Creates the instance on first use; the second null check inside the lock stops two threads
    // that both passed the first check from each building an instance.
    public static LoadSaveUtils getInstance() {
        if (instance == null) {
            synchronized (LoadSaveUtils.class) {
                if (instance == null) {
                    instance = new LoadSaveUtils();
                }
            }
        }
        return instance;
    }

    private LoadSaveUtils() {
    }
    //    endregion


    /**
     * 利用SharedPreferences存储自定义对象的所有声明属性
     *
     * @param object 自定义对象
     * @param file   SharedPreferences文件名
     */
    @Deprecated
    public void saveShared(Object object, String file) {
        // All puts go into one editor and are written together by the single apply at the end of
        // the loop.
        SharedPreferences.Editor editor = MainApplication.getApp()
                .getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        try {
            // Only fields declared on the object's own class are visited, static ones included;
            // inherited fields are not stored.
            for (Field field : object.getClass().getDeclaredFields()) {
                if (!field.isAccessible()) field.setAccessible(true);
                String name = getSaveName(object, field);
                Object value = field.get(object);
                // Types are matched exactly, so a wrapper field such as Integer or Boolean falls
                // to the warning branch and is not stored.
                if (field.getType().equals(String.class)) {
                    editor.putString(name, (String) value);
                } else if (field.getType().equals(int.class)) {
                    editor.putInt(name, (Integer) value);
                } else if (field.getType().equals(long.class)) {
                    editor.putLong(name, (Long) value);
                } else if (field.getType().equals(float.class)) {
                    editor.putFloat(name, (Float) value);
                } else if (field.getType().equals(boolean.class)) {
                    editor.putBoolean(name, (Boolean) value);
                } else {
                    MLog.w("==> App_log: saveShared: 发现非基本类型的变量,无法存储: " + name);
                }
            }
            // Reached only if every field could be read; an IllegalAccessException skips apply, so
            // none of the puts from this call are written.
            editor.apply();
        } catch (IllegalAccessException e) {
            MLog.e("==> App_log: SharedPreferences存储失败");
        }
    }

    /**
     * 从SharedPreferences中获取存储的自定义对象属性
     *
     * @param object 自定义对象
     * @param file   SharedPreferences文件名
     * @param <T>    泛型,为了返回参数本身
     * @return 自定义对象本身
     */
    @Deprecated
    public <T> T loadShared(@NonNull T object, String file) {
        // getAll returns every stored entry at once, so each field is looked up by key in this
        // map.
        Map<String, ?> allVariable = MainApplication.getApp()
                .getSharedPreferences(file, Context.MODE_PRIVATE).getAll();
        Field[] declaredFields = object.getClass().getDeclaredFields();
        try {
            for (Field field : declaredFields) {
                if (!field.isAccessible()) field.setAccessible(true);
                String variableName = getSaveName(object, field);
                // A missing key leaves the field at its current value; a stored wrapper such as
                // Integer is unboxed by field.set into an int field.
                Object save = allVariable.get(variableName);
                if (save != null) field.set(object, save);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * @param object 当前操作对象
     * @param field  对应对象参数
     * @return 返回被保存对象参数名称
     */
    @NonNull
    private String getSaveName(@NonNull Object object, Field field) {
        // Key format is class_type_field, e.g. an int field count on class Profile gives
        // "Profile_int_count", so renaming the class, field or type orphans the stored value.
        return object.getClass().getSimpleName() + "_"
                + field.getType().getSimpleName() + "_"
                + field.getName();
    }

    /**
     * 序列化对象,存储到本地
     *
     * @param object   需要序列化存储的实现了Parcelable的对象
     * @param PathFile 存储路径
     * @throws IOException 防止存储路径异常,需要抛出IO异常
     */
    public void saveParcelable(Parcelable object, String PathFile) throws IOException {
        //如果为空则删除文件
        if (object == null) {
            // A null object means "clear": the file at the path is removed and nothing is written.
            new File(PathFile).delete();
            return;
        }
        //如果File不存在或者File是目录则创建一个文件
        File parcelableFile = new File(PathFile);
        // A directory sitting at the target path is removed so a regular file can be created in
        // its place, with parent directories made first.
        if (parcelableFile.exists() && parcelableFile.isDirectory())
            //noinspection ResultOfMethodCallIgnored
            parcelableFile.delete();
        if (!parcelableFile.exists()) {
            //noinspection ResultOfMethodCallIgnored
            parcelableFile.getParentFile().mkdirs();
            //noinspection ResultOfMethodCallIgnored
            parcelableFile.createNewFile();
        }
        //将对象使用parcel对象转换为存储文件
        Parcel parcel = Parcel.obtain();
        object.writeToParcel(parcel, 0);
        // The bytes must be taken before recycle, which returns the Parcel to the platform pool.
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        // FileOutputStream truncates the file, so each save replaces the previous content.
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(PathFile));
        bufferedOutputStream.write(bytes);
        bufferedOutputStream.close();
    }

    /**
     * 从本地文件中恢复解析Parcelable对象
     *
     * @param creator 用于解析的Creator实体类
     * @param PathFile 需要解析的文件路径
     * @param <T>      泛型,用于辅助转换类型
     * @return 解析完成的泛型对象
     * @throws IOException 防止文件路径错误或者不存在
     */
    public <T> T loadParcelable(Parcelable.Creator<T> creator, String PathFile) throws IOException {
        // A null path or missing file yields null rather than an exception, so callers must check
        // the result.
        if (PathFile == null)return null;
        if (!new File(PathFile).exists()) return null;
        BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(PathFile));
        // The buffer is sized by available(), and a single read fills it.
        byte[] bytes = new byte[bufferedInputStream.available()];
        //noinspection ResultOfMethodCallIgnored
        bufferedInputStream.read(bytes);
        bufferedInputStream.close();
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the read position at the end of the data; rewinding to 0 lets the
        // Creator read from the first byte.
        parcel.setDataPosition(0);
        T t = creator.createFromParcel(parcel);
        parcel.recycle();
        return t;
    }

    /**
     * 将流中的数据转换为字符串;
     */
    public String streamToString(InputStream inputStream) throws IOException {
        // readLine drops line terminators and each line gets "\n" back, so "a\r\nb" becomes
        // "a\nb\n"; an empty stream gives "".
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder stringBuilder = new StringBuilder();
        String line;
        while ((line = bufferedReader.readLine()) != null) {
            stringBuilder.append(line);
            stringBuilder.append("\n");
        }
        bufferedReader.close();
        return stringBuilder.toString();
    }

    /**
     * 将流中的数据保存到文件中;
     */
    public File streamToFile(InputStream inputStream, File file) {
        //创建要存储的文件;
        if (!file.exists()) //noinspection ResultOfMethodCallIgnored
            file.mkdirs();
        if (file.exists() && file.isDirectory()) file.delete();


        FileOutputStream fileOutputStream;
        try {
            fileOutputStream = new FileOutputStream(file);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // Copies in 8192-byte chunks until read returns -1; any IOException yields null, otherwise
        // the same File is returned.
        byte[] bytes = new byte[8192];
        int flag = -1;
        try {
            while ((flag = inputStream.read(bytes)) != -1) {
                fileOutputStream.write(bytes, 0, flag);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    public void saveFile(byte[] bytes, File file) {
        FileOutputStream fileOutputStream = null;
        try {
            //NotFoundException
            fileOutputStream = new FileOutputStream(file);
            // Writes in blocks of up to 1024 bytes, e.g. 2500 bytes go out as 1024, 1024 and 452;
            // a zero-length array creates an empty file.
            for (int i = 0; i < bytes.length; i = i + 1024) {
                int l = bytes.length - i;
                if (l < 1024) {
                    l = bytes.length - i;
                } else {
                    l = 1024;
                }
                fileOutputStream.write(bytes, i, l);
            }
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e("App_log", "saveFile: ", e);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("App_log", "saveFile: ", e);
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Reads the whole file through a 1024-byte buffer into memory.
    public byte[] loadFile(File file) {
        byte[] bytes;
        ByteArrayOutputStream byteArrayOutputStream = null;
        FileInputStream fileInputStream = null;
        try {
            //NotFoundException
            fileInputStream = new FileInputStream(file);
            byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] bytes1 = new byte[1024];
            int i;
            while ((i = fileInputStream.read(bytes1)) != -1) {
                byteArrayOutputStream.write(bytes1, 0, i);
            }
            bytes = byteArrayOutputStream.toByteArray();
            return bytes;
        }  catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileInputStream != null) fileInputStream.close();
                if (byteArrayOutputStream != null) byteArrayOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only when opening or reading failed; the error is reported as a RuntimeException
        // instead of a null return.
        throw new RuntimeException("文件读取失败:" + this.getClass().getSimpleName());
    }

    // FileWriter replaces any existing content and encodes with the platform default charset.
    public void saveFile(String content, File file) {
        FileWriter fileWriter = null;
        try {
            fileWriter = new FileWriter(file);
            fileWriter.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
