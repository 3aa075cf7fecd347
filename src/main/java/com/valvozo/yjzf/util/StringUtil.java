/*
 * Provides static helpers for blank checks, for reading and writing GBK-encoded city text in the
 * app's assets and internal files, and for a reflection-based resource id lookup. The usual city
 * flow starts with writeCityToFile copying an asset into internal storage. readFromFile then loads
 * that copy and keeps it in one of three static strings, and writeNewCityToFile overwrites the
 * copy with new text. The static strings are shared by all callers and change only when
 * readFromFile reads one of three matching file names. Failures are printed and become null, 0 or
 * a silent no-op rather than being thrown.
 */
package com.valvozo.yjzf.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import org.selrivo.crop.StreamUtil;

public class StringUtil {
	/**
	 * Each of these three holds the last text readFromFile read from beijing.txt, shanghai.txt or
	 * guangzhou.txt; they stay null until such a read succeeds.
	 */
	public static String beijingStr;
	public static String shanghaiStr;
	public static String guangzhouStr;
	/**
	 * Returns true for null, for empty text, or for text made only of space, tab, CR and LF; any
	 * other character, including other whitespace, makes it false, so " \t\n" gives true and " x"
	 * returns false at index 1.
	 */
	public static boolean isBlank(final String str) {
        final int strLen;
        if ((str == null) || ("".equals(str))
                || ((strLen = str.length()) == 0)) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            switch (str.charAt(i)) {
                case ' ':
                case '\t':
                case '\r':
                case '\n':
                    continue;
            }
            return false;
        }
        return true;
    }

    /**
     * trim strips every character up to U+0020, so this is not always the opposite of isBlank: for
     * a lone vertical tab, isBlank is false and this is false too.
     */
    public static boolean isNotEmpty(final String str) {
        return str != null && str.trim().length() > 0;
    }

    /**
     * 
     * @Description: 读取asset数据
     * @param context
     * @param fileName
     * @return
     */
    public static String readAssetsCity(Context context,String fileName){
    	StringBuilder sb = new StringBuilder();
    	InputStream is = null;
    	if(fileName != null && !fileName.equals("")){
    		try{
    			is = context.getAssets().open(fileName);
    			// Decoded as GBK; readLine drops line terminators, so lines are joined with no
    			// separator and "a\nb" becomes "ab".
    			BufferedReader br  = new BufferedReader(new InputStreamReader(is,"GBK"));
    			String line = br.readLine();
    			sb.append(line);
    			while(true){
    				line = br.readLine();
    				if(line == null){
    					break;
    				}
    				sb.append(line);
    			}
    		} catch (Exception e) {
				// Any open or read failure discards the partial text and returns null, while the
				// finally block still closes the stream.
				return null;
			} finally {
				if(is != null){
					try{
						is.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
    		return sb.toString();
    	}
    	// Reached only for a null or empty fileName.
    	return null;
    }
    /**
     * 
     * @Description: 读取缓存数据
     * @param context
     * @param fileName
     * @return
     */
    public static String readFromFile(Context context,String fileName){
    	StringBuilder sb = new StringBuilder();
    	if(fileName != null && !fileName.equals("")){
    		try{
    			File file = context.getFileStreamPath(fileName);
    			InputStream is = new FileInputStream(file);
    			// Reads the internal-storage copy as GBK in 1024-char chunks, appending only
    			// wordNum chars because the last chunk is usually shorter than the buffer.
    			InputStreamReader reader = new InputStreamReader(is,"gbk");
    			int wordNum = 0;
    			char[] readStr = new char[1024];
    			while(true){
    				wordNum = reader.read(readStr);
    				if(wordNum == -1){
    					is.close();
    					break;
    				}
    				sb.append(readStr,0,wordNum);
    			}
    		}catch (Exception e) {
				e.printStackTrace();
				// A missing file or a read error gives null.
				return null;
			}
    		// Only these three names store and return the text; any other name reads the whole
    		// file but still returns null.
    		if(fileName.equals("beijing.txt")){
    			beijingStr = sb.toString();
    			return beijingStr;
    		}else if(fileName.equals("shanghai.txt")){
    			shanghaiStr = sb.toString();
    			return shanghaiStr;
    		}else if(fileName.equals("guangzhou.txt")){
    			guangzhouStr = sb.toString();
    			return guangzhouStr;
    		}
    	}return null;

    }
    /**
     * 
     * @Description: 将asset城市数据写入缓存
     * @param context
     * @param fileName
     */
    public static void writeCityToFile(Context context,String fileName){
    	if(fileName != null && !fileName.equals("")){
    		try {
				// Copies the asset named fileName into the internal file of the same name, which
				// readFromFile later reads; errors are printed and swallowed, so the caller cannot
				// tell whether the copy happened.
				StreamUtil.copyToFile(context.getAssets().open(fileName), context.getFileStreamPath(fileName));
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    }
    /**
     * 
     * @Description: 写新城市入缓存
     * @param context
     * @param fileName
     */
    public static void writeNewCityToFile(Context context,String fileName,String str){
    	// FileOutputStream truncates, so the file is replaced by str encoded as GBK to match
    	// readFromFile; the static strings are not touched, so readFromFile must run again to
    	// refresh them.
    	File file = context.getFileStreamPath(fileName);
    	try {
			FileOutputStream fos = new FileOutputStream(file);
			OutputStreamWriter osw = new OutputStreamWriter(fos,"GBK");
			osw.write(str);
			osw.close();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    /**
     * 
     * @Description: 得到资源的id
     * @param packageName
     * @param className
     * @param resourseName
     * @return
     */
     public static int getResourseIdByName(String packageName,String className, String resourseName) { 
	        // Searches the nested classes of packageName + ".R" for one named className and reads
	        // its static int field resourseName, so className "drawable" with resourseName "icon"
	        // yields R$drawable.icon; 0 is returned when the class, nested class or field is
	        // missing.
	        int id = 0; 
	        try {       
	            Class<?>[] classes = Class.forName(packageName + ".R").getClasses();       
	            Class<?> desireClass = null;       
	            for(int i=0; i<classes.length; ++i){ 
	            	// Nested class names take the form Outer$Inner, so index 1 after splitting on
	            	// "$" is the inner name.
	            	if(classes[i].getName().split("\\$")[1].equals(className)){                     
	            		desireClass = classes[i];                       
	                    break;               
	                }        
	            }  
	            if(desireClass != null) {            
	                // The field is static, so the object passed to getInt is ignored.
	                id = desireClass.getField(resourseName).getInt(desireClass);        
	            }       
	        } catch (ClassNotFoundException e) {       
	            e.printStackTrace();        
	        } catch (IllegalArgumentException e) {       
	            e.printStackTrace();        
	        } catch (SecurityException e) {       
	            e.printStackTrace();        
	        } catch (IllegalAccessException e) {       
	            e.printStackTrace();        
	        } catch (NoSuchFieldException e) {       
	            e.printStackTrace();        
	        }       
	        return id; 
     }
}
