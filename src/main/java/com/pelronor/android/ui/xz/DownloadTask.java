/*
 * Downloads one meeting's file and records it in the local database. The constructor fixes the
 * local paths from the MeetInfo folder path. start runs workRunnable on a new thread.
 * startDownload sends the request through RequestSender with a DownloadCallback and keeps the
 * returned handle. unzipAndSave replaces the meeting's MeetFile rows, with one row per archive
 * entry or one row for a single file, and then sets the meeting's download state. url, rootDir and
 * targetPath are set before any of these run, and all of them read those fields.
 */
package com.pelronor.android.ui.xz;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelronor.android.config.DateFormatter;
import com.pelronor.android.managers.RequestSender;
import com.pelronor.android.ui.xz.model.MeetFile;
import com.pelronor.android.ui.xz.model.MeetInfo;
import com.pelronor.android.ui.xz.util.AppState;
import com.pelronor.android.ui.xz.util.ArchiveUtils;
import com.pelronor.core.DbManager;
import com.pelronor.core.db.sql.QueryCondition;
import com.pelronor.framework.http.RequestHandle;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

class DownloadTask
{
  final MeetManageActivity activity;
  LinearLayout actionView;
  Context context;
  int progress;
  TextView stateText;
  private String url = "";
  private String rootDir;
  private String targetPath;
  private DbManager database;
  private MeetInfo meetInfo;
  /**
   * Bound to the main looper, so messages it receives are handled on the UI thread even when they
   * are sent from the worker thread.
   */
  Handler handler = new DownloadProgressHandler(this, Looper.getMainLooper());
  private RequestHandle downloadHandle;
  private Runnable workRunnable = new DownloadStartRunnable(this);
  private Thread worker;
  TextView percentText;

  public DownloadTask(MeetManageActivity activity, Context context, MeetInfo meetInfo, LinearLayout actionView, TextView stateText, TextView percentText)
  {
    this.activity = activity;
    this.context = context;
    this.meetInfo = meetInfo;
    this.url = meetInfo.getFolderPath();
    this.actionView = actionView;
    this.stateText = stateText;
    this.percentText = percentText;
    initPaths();
  }

  private void initPaths()
  {
    this.database = DbManager.create(this.context, "zzb.db3", true);
    String[] segments = this.url.split("/");
    // The file name is the last "/" segment of the url, e.g. "x/y/a.zip" gives meetingDir +
    // "/a.zip". A plain file goes into a folder of its own named after the meeting id, e.g.
    // meetingDir + "/1003/a.pdf", so deleting the meeting's folder removes only its own file.
    String fileName = segments[segments.length - 1];
    // Archives land directly in meetingDir. unzipAndSave later extracts them into a folder next to
    // the archive, named after it without its extension, e.g. meetingDir + "/a".
    if ((fileName.endsWith(".zip")) || (fileName.endsWith(".rar")))
    {
      this.rootDir = AppState.meetingDir;
      this.targetPath = (this.rootDir + "/" + fileName);
      return;
    }
    this.rootDir = AppState.meetingDir + "/" + this.meetInfo.getMeetId();
    this.targetPath = (this.rootDir + "/" + fileName);
  }

  public void start()
  {
    // Each call makes a new thread, so calling start twice runs workRunnable twice at the same
    // time.
    this.worker = new Thread(this.workRunnable);
    this.worker.start();
  }

  final void startDownload()
  {
    this.url = (this.url.substring(0, this.url.lastIndexOf("/")) + "/" + this.url.substring(1 + this.url.lastIndexOf("/"), this.url.length()).replace(" ", "%20"));
    // The handle is kept for cancelDownload and is null until this line runs.
    this.downloadHandle = RequestSender.getInstance(this.context).request(this.url, this.targetPath, new DownloadCallback(this));
  }

  final void cancelDownload()
  {
    // Cancels only when AppState.cancelDownload is set. It needs startDownload to have assigned
    // downloadHandle first.
    if (AppState.cancelDownload)
      this.downloadHandle.cancel();
  }

  /**
   * Sets downloadState to "2" and writes it to the existing b02 row with this meet id. When no row
   * matches, nothing is inserted. Database errors are printed and swallowed.
   */
  private void resetRecords()
  {
    this.meetInfo.setDownloadState("2");
    QueryCondition query = new QueryCondition();
    // Single quotes are doubled so the id stays inside the SQL literal, e.g. id a'b gives b0201 =
    // 'a''b'.
    query.setWhere(" b0201 = '" + String.valueOf(this.meetInfo.getMeetId()).replace("'", "''") + "'");
    try
    {
      if (this.database.queryList(MeetInfo.class, query).size() > 0)
        this.database.update(this.meetInfo, query);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Deleting the meeting's rows before inserting means a repeated download leaves one set of rows
   * per meeting, not duplicates. Any exception, from extraction or from the database, shows a
   * failure toast and skips resetRecords, so the meeting's download state is not updated.
   */
  final void unzipAndSave()
  {
    try
    {
      if ((this.targetPath.endsWith(".zip")) || (this.targetPath.endsWith(".rar")))
      {
        // Strips the extension: "/m/a.zip" extracts into "/m/a".
        String extractDir = this.targetPath.substring(0, this.targetPath.lastIndexOf("."));
        ArrayList<Map> entries;
        if (this.targetPath.endsWith(".zip"))
        {
          // The archive's entries are listed before extraction. Each entry map supplies only the
          // a0203 and a0205 values used below.
          entries = ArchiveUtils.listZipEntries(this.targetPath);
          ArchiveUtils.extractZip(this.targetPath, extractDir);
        }
        else
        {
          entries = ArchiveUtils.listRarEntries(this.targetPath);
          ArchiveUtils.extractRar(this.targetPath, extractDir);
        }
        QueryCondition query = new QueryCondition();
        query.setWhere(" b0201 = '" + String.valueOf(this.meetInfo.getMeetId()).replace("'", "''") + "'");
        this.database.delete(MeetFile.class, query);
        for (Map entry : entries)
        {
          MeetFile meetFile = new MeetFile();
          // filePath (column a0201) gets the current formatted date. fileName gets the archive's
          // local path, which is the same in every entry row. userId gets the meeting's
          // createTime.
          meetFile.setFilePath(DateFormatter.format(new Date()));
          meetFile.setFileName(this.targetPath);
          meetFile.setFileSize((String)entry.get("a0203"));
          meetFile.setFolderPath(extractDir);
          meetFile.setFileType((String)entry.get("a0205"));
          meetFile.setMeetId(this.meetInfo.getMeetId());
          meetFile.setUserId(this.meetInfo.getCreateTime());
          this.database.insert(meetFile);
        }
      }
      else
      {
        QueryCondition query = new QueryCondition();
        query.setWhere(" b0201 = '" + String.valueOf(this.meetInfo.getMeetId()).replace("'", "''") + "'");
        this.database.delete(MeetFile.class, query);
        long length = new File(this.targetPath).length();
        String sizeText;
        // Size text examples: 500 gives "500bytes" and 1536 gives "1.5Kb". For 1,049,599 bytes the
        // integer quotient is 1024 whole Kb, which is not over 1024, so the result is "1025.0Kb".
        // 3,145,728 gives "3.0Mb". Math.round(x * 100) / 100.0 keeps two decimals.
        if (length < 1024L)
        {
          sizeText = String.valueOf(length) + "bytes";
        }
        else if (length / 1024L > 1024L)
        {
          sizeText = Math.round(length / 1024.0D / 1024.0D * 100.0D) / 100.0D + "Mb";
        }
        else
        {
          sizeText = Math.round(length / 1024.0D * 100.0D) / 100.0D + "Kb";
        }
        String[] segments = this.targetPath.split("/");
        String fileName = segments[segments.length - 1];
        MeetFile meetFile = new MeetFile();
        meetFile.setFilePath(DateFormatter.format(new Date()));
        meetFile.setFileName(this.targetPath);
        // For a single file, fileSize holds the bare file name, and fileType, set below, holds the
        // size text.
        meetFile.setFileSize(fileName);
        meetFile.setFolderPath(this.rootDir);
        meetFile.setMeetId(this.meetInfo.getMeetId());
        meetFile.setUserId(this.meetInfo.getCreateTime());
        meetFile.setFileType(sizeText);
        this.database.insert(meetFile);
      }
      // Reached only when every step above succeeded.
      resetRecords();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      this.activity.showToast("解压失败。");
    }
  }
}
