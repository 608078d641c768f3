package com.elnolin.lianshang.custom.datetime;

import java.util.Date;

/**
 * Callbacks for the date-time picker; only onDateTimeSet(Date) must be implemented.
 */
public abstract class SlideDateTimeListener
{

   public void onDateTimeCancel()
   {
      // Overriding this method is optional
   }

   public abstract void onDateTimeSet(Date date);

   /**
    * date:yyyy-MM-dd
    * time: 09:00
    * position: 0
     */
   public void onDateTimeSet(Date date, String time, int position) {
      // Overriding this method is optional
   }
}
