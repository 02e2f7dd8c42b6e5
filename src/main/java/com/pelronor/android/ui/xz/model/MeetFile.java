/*
 * Row model for the local table "infomation", one file of a meeting. meetId maps to column b0201
 * and filePath to a0201; the other fields carry no Column annotation. DownloadTask deletes a
 * meeting's rows by b0201 before inserting new ones, so that column groups each meeting's files.
 */
package com.pelronor.android.ui.xz.model;

import com.pelronor.core.db.annotation.Column;
import com.pelronor.core.db.annotation.Table;

@Table(value="infomation")
public class MeetFile
{
  @Column(value="b0201")
  private String meetId;
  /**
   * DownloadTask stores the full local path of the download here.
   */
  private String fileName;
  /**
   * DownloadTask stores the current formatted date here, not a path.
   */
  @Column(value="a0201")
  private String filePath;
  /**
   * Holds an archive entry's a0203 value, or for a single file, its bare file name.
   */
  private String fileSize;
  private String folderPath;
  /**
   * DownloadTask copies the MeetInfo createTime into this field.
   */
  private String userId;
  private String createTime;
  private String fileType;
  /** "1" until the file is opened */
  private String newFlag = "1";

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

  public String getFileType()
  {
    return this.fileType;
  }

  public String getFolderPath()
  {
    return this.folderPath;
  }

  public String getMeetId()
  {
    return this.meetId;
  }

  public String getNewFlag()
  {
    return this.newFlag;
  }

  public void setCreateTime(String createTime)
  {
    this.createTime = createTime;
  }

  public void setFileName(String fileName)
  {
    this.fileName = fileName;
  }

  public void setFilePath(String filePath)
  {
    this.filePath = filePath;
  }

  public void setFileSize(String fileSize)
  {
    this.fileSize = fileSize;
  }

  public void setFileType(String fileType)
  {
    this.fileType = fileType;
  }

  public void setFolderPath(String folderPath)
  {
    this.folderPath = folderPath;
  }

  public void setMeetId(String meetId)
  {
    this.meetId = meetId;
  }

  public void setNewFlag(String newFlag)
  {
    this.newFlag = newFlag;
  }

  public void setUserId(String userId)
  {
    this.userId = userId;
  }
}
