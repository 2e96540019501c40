package models;

/** One frame image of the frame list: its file name inside the frame asset folder. */
public class FrameItem {

    public String fileName;
}
