package com.pelronor.core.http.client.multipart.content;

import org.apache.http.entity.mime.content.ContentBody;

/**
 * multipart 请求体中的一个部分.
 */
public interface ContentPart extends ContentBody {
}
