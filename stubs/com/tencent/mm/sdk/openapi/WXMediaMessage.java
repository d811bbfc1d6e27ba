package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the WeChat SDK's share message: a media object with a title, a description and a
 * thumbnail kept as JPEG bytes.
 */
public class WXMediaMessage {

  public IMediaObject mediaObject;
  public String title;
  public String description;
  public byte[] thumbData;

  public WXMediaMessage(IMediaObject mediaObject) {
    this.mediaObject = mediaObject;
  }

  public void setThumbImage(Bitmap bitmap) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
    thumbData = out.toByteArray();
  }

  public interface IMediaObject {
  }
}
