/*
 * Parses the header at the start of a captured image buffer. The constructor checks for
 * headerPattern at offset 0 and, only on a match, uses BinaryReader to read image sizes, error
 * code, flash sequence, capture time and an 18-byte device serial. It then reads a run of camera
 * settings. All results land in public fields; without a header they keep their defaults and
 * cameraSettings stays null.
 */
package com.zendeto.androidlelibrary.reader;

import com.bugfender.sdk.MyBugfender;
import com.zendeto.androidlelibrary.config.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * \brief Provides access to raw image header information
 */
public final class ImageHeader {
  private static final String TAG = ImageHeader.class.getName();


  public ImageHeader(byte[] imageBytes) {

    hasHeader = Utils.IsMatch(imageBytes, 0, headerPattern);

    List<CameraSettings> csList = new ArrayList<CameraSettings>();

    if (hasHeader) {
      BinaryReader reader = null;

      try {
        reader = new BinaryReader(imageBytes);

        reader.readUInt();

        image1size = reader.readUInt(); // +4
        image2size = reader.readUInt(); // +8
        errorCode = reader.readUInt();
        flashSequence = reader.readUInt();
        captureTime = reader.readUInt();

        try {
          deviceSerial = reader.readString(18);
        } catch (IOException e) {
        	MyBugfender.Log.e(TAG, e);
        }

        reader.readWord();

        // Reads CameraSettings records until one reports failure, keeping each successful record
        // in order.
        while (true) {
          CameraSettings cs = new CameraSettings();
          if (!cs.read(reader)) {
            break;
          }

          csList.add(cs);
        }

        // The raw-image block is read only when exactly two camera settings were found.
        if (csList.size() == 2) {
          try {
            reader.readString(4);
            byte extraDataSize = (byte) reader.read();

            // An extra-data size of 2 marks a raw image; after one skipped byte, width and height
            // follow as little-endian words.
            IsRawImage = (extraDataSize == 2);
            if (IsRawImage) {
              reader.read();

              RawImageWidth = reader.readWord();
              RawImageHeight = reader.readWord();
            }

          } catch (IOException e) {
          	MyBugfender.Log.e(TAG, e);
          }
        }

        // Fixed at 512 whenever a header is found, however many bytes were actually consumed.
        headerSize = 512;
      } finally {
        if (reader != null) {
          try {
            reader.close();
          } catch (IOException e) {
          	MyBugfender.Log.e(TAG, e);
          }
        }
      }

      cameraSettings = csList.toArray(new CameraSettings[csList.size()]);
    }

  }


  public boolean hasHeader;
  public int headerSize = 0;
  public boolean hasExtraData;
  public boolean IsRawImage;

  public int RawImageWidth;
  public int RawImageHeight;
  public CameraSettings[] cameraSettings;
  public long captureTime;
  public long errorCode;
  public long flashSequence;
  public String deviceSerial;
  public long image1size;
  public long image2size;
  byte[] headerPattern = new byte[] { };
  byte[] patternToSearch = new byte[] { };
}
