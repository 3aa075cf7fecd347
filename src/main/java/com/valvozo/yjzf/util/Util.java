/*
 * Holds one reflection helper that returns the int constant named resourseName from the nested
 * class className inside packageName + ".R", using the same steps as the method of the same name
 * in StringUtil.
 */
package com.valvozo.yjzf.util;

public class Util {
	 public static int getResourseIdByName(String packageName,String className, String resourseName) { 
	        // Stays 0 when the R class, the nested class or the field cannot be found or read,
	        // because every listed exception is printed and swallowed.
	        int id = 0; 
	        try {       
	            Class<?>[] classes = Class.forName(packageName + ".R").getClasses();       
	            Class<?> desireClass = null;       
	            for(int i=0; i<classes.length; ++i){ 
	            	// Nested class names take the form Outer$Inner, so index 1 after splitting on
	            	// "$" is the inner name, for example "layout".
	            	if(classes[i].getName().split("\\$")[1].equals(className)){                     
	            		desireClass = classes[i];                       
	                    break;               
	                }        
	            }  
	            if(desireClass != null) {            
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
