package com.pelronor.android.ui.xz.model;

import com.pelronor.core.db.annotation.Table;

/**
 * Local record of a meeting, stored in table b02. Every field is a String. DownloadTask finds rows
 * by column b0201 matched against getMeetId() and uses folderPath as the download url.
 */
@Table(value="b02")
public class MeetInfo
{
  private String meetId;
  private String meetName;
  private String folderPath;
  private String fileName;
  private String filePath;
  private String fileSize;
  private String userId;
  private String createTime;

  public String getCreateTime()
  {
    return this.createTime;
  }

  public String getFileName()
  {
    return this.fileName;
  }

  public String getFilePath()
  {
    return this.filePath;
  }

  public String getFileSize()
  {
    return this.fileSize;
  }

  public String getFolderPath()
  {
    return this.folderPath;
  }

  public String getMeetId()
  {
    return this.meetId;
  }

  public String getMeetName()
  {
    return this.meetName;
  }

  public String getUserId()
  {
    return this.userId;
  }

  public void setCreateTime(String paramString)
  {
    this.createTime = paramString;
  }

  public void setFileName(String paramString)
  {
    this.fileName = paramString;
  }

  public void setFilePath(String paramString)
  {
    this.filePath = paramString;
  }

  public void setFileSize(String paramString)
  {
    this.fileSize = paramString;
  }

  public void setFolderPath(String paramString)
  {
    this.folderPath = paramString;
  }

  public void setMeetId(String paramString)
  {
    this.meetId = paramString;
  }

  public void setMeetName(String paramString)
  {
    this.meetName = paramString;
  }

  public void setUserId(String paramString)
  {
    this.userId = paramString;
  }
}
