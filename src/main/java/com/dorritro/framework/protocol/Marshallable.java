package com.dorritro.framework.protocol;

/** 
由程序根据对象定义byte数组与字符的关系
*/
public interface Marshallable {

    /** 
    将对象封装成字符串
    */
    public void marshall(Pack p) ;
    
    /**
    将对象从粗放的对象提取ctring中
    */
    public void unmarshall(Unpack p) ;
}
