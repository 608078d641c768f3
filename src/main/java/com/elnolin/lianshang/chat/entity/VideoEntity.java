/*
 * Public fields describing one video: id, title, file path, size, duration.
 */
package com.elnolin.lianshang.chat.entity;

/**
 * video bean
 */
public class VideoEntity {
    public int ID;
    public String title;
    public String filePath;
    public int size;
    public int duration;
}
