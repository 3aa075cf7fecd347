/*
 * Shuffles the digits 0–9 by swapping entries of one array over 100 rounds.
 */
package com.valvozo.yjzf.encode;

import java.util.Random;

public class OrderEncoder {
	private int times=100;   
	private int[] Pai=new int[10];  
	public int[] reOrder(){   
		for (int i=0;i<10;i++) {
			Pai[i]=i;
		}
		Random rd=new Random();    
		for(int i=0;i<times;i++)    
		{    
			int temp;    
			for(int j=0;j<10;j++)    
			{    
				//产生一个随机位置的数字    
				int ran=rd.nextInt()%10;    
				// nextInt()%10 ranges from -9 to 9, and a negative value skips the next position.
				if(ran>=0 && ran<=9)     
				{    
					//随机换位    
					temp=Pai[j];    
					Pai[j]=Pai[ran];    
					Pai[ran]=temp;    
				}    
				else    
				{    
					//负数时跳过下一个位置    
					j++;    
				}    
			}    
		}    
		// Returns the shared array itself, so the next call overwrites it.
		return Pai;    
	}
}
