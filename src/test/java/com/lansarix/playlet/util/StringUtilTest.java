package com.lansarix.playlet.util;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;

public class StringUtilTest {

  private static final long DAY = 86400000L;

  @Test
  public void daysAreCountedOnLocalDates() throws Exception {
    // A zone east of UTC in which it is still the same UTC day, so that local yesterday began the
    // UTC day before.
    long now = System.currentTimeMillis();
    // The offset is half of what is left of the current UTC day, so local now is still on the same
    // UTC date. At 20:00 UTC, for example, 4 h are left, the offset is +2 h and it is 22:00 local.
    // Local yesterday then began at 22:00 UTC two dates back. A count over UTC dates would give 2,
    // not 1.
    TimeZone zone = new SimpleTimeZone((int) ((DAY - now % DAY) / 2), "east");
    SimpleDateFormat local = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
    local.setTimeZone(zone);
    // The local date one day back, at local midnight.
    final String yesterdaysStart = local.format(new Date(now - DAY));
    final String[] label = new String[1];
    TimeZone before = TimeZone.getDefault();
    // The default zone is set before the thread starts and restored in finally. Other tests in the
    // same JVM would otherwise run in this zone.
    TimeZone.setDefault(zone);
    try {
      Thread thread = new Thread(() -> label[0] = StringUtil.formatRelativeTime(yesterdaysStart)); // its own date formats, in that zone
      thread.start();
      thread.join();
    } finally {
      TimeZone.setDefault(before);
    }
    assertEquals("昨天", label[0]);
  }
}
