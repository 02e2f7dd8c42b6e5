/*
 * Row model for the local table "b02", one meeting. meetId maps to b0201, the key DownloadTask
 * matches in its where clauses. downloadState maps to c0201 and createTime to b0203; the other
 * fields carry no Column annotation.
 */
package com.pelronor.android.ui.xz.model;

import com.pelronor.core.db.annotation.Column;
import com.pelronor.core.db.annotation.Table;

@Table(value="b02")
public class MeetInfo
{
  /**
   * DownloadTask also uses this value as the folder name for a single-file download.
   */
  @Column(value="b0201")
  private String meetId;
  private String meetName;
  /**
   * Holds the remote url that DownloadTask downloads. Its last "/" segment becomes the local file
   * name and decides whether the file is treated as a .zip or .rar archive.
   */
  private String folderPath;
  private String address;
  private String remark;
  /** "1" downloading, "2" done */
  @Column(value="c0201")
  private String downloadState;
  private String userId;
  /**
   * DownloadTask copies this value into each MeetFile's userId.
   */
  @Column(value="b0203")
  private String createTime;
  /** "1" until the meeting is opened */
  private String newFlag = "1";

  public String getCreateTime()
  {
    return this.createTime;
  }

  public String getAddress()
  {
    return this.address;
  }

  public String getRemark()
  {
    return this.remark;
  }

  public String getDownloadState()
  {
    return this.downloadState;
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

  public String getNewFlag()
  {
    return this.newFlag;
  }

  public String getUserId()
  {
    return this.userId;
  }

  public void setCreateTime(String createTime)
  {
    this.createTime = createTime;
  }

  public void setAddress(String address)
  {
    this.address = address;
  }

  public void setRemark(String remark)
  {
    this.remark = remark;
  }

  public void setDownloadState(String downloadState)
  {
    this.downloadState = downloadState;
  }

  public void setFolderPath(String folderPath)
  {
    this.folderPath = folderPath;
  }

  public void setMeetId(String meetId)
  {
    this.meetId = meetId;
  }

  public void setMeetName(String meetName)
  {
    this.meetName = meetName;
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
