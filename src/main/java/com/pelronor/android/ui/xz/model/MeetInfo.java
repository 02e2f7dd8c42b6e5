package com.pelronor.android.ui.xz.model;

import com.pelronor.core.db.annotation.Column;
import com.pelronor.core.db.annotation.Table;

/**
 * Local record of a meeting, stored in table b02. Every field is a String. DownloadTask finds rows
 * by column b0201 matched against getMeetId() and uses folderPath as the download url.
 */
@Table(value="b02")
public class MeetInfo
{
  @Column(value="b0201")
  private String meetId;
  private String meetName;
  private String folderPath;
  private String address;
  private String remark;
  /** "1" downloading, "2" done */
  @Column(value="c0201")
  private String downloadState;
  private String userId;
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

  public void setCreateTime(String paramString)
  {
    this.createTime = paramString;
  }

  public void setAddress(String paramString)
  {
    this.address = paramString;
  }

  public void setRemark(String paramString)
  {
    this.remark = paramString;
  }

  public void setDownloadState(String paramString)
  {
    this.downloadState = paramString;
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

  public void setNewFlag(String paramString)
  {
    this.newFlag = paramString;
  }

  public void setUserId(String paramString)
  {
    this.userId = paramString;
  }
}
