package com.dorritro.framework.protocol;

/** 
由程序定义byte数组与字符的关系
*/
public interface Bytesable {

    /** 
    将对象封装成字符串
    */
    public void toString(ByteString bs) ;
    
    /**
    将对象从粗放的对象提取ctring中
    */
    public void unString(ByteString bs) ;
}
