/*
 * Shows notification rows with their message and a date. The date is turned from year-month-day
 * into day, short month name and year. Rows dated today get a red background behind the date. Each
 * bind writes the formatted date into the outputDateStr field and reads it back in the same call.
 */
package com.evnora.musicvideo.SS_Adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnora.musicvideo.R;
import com.evnora.musicvideo.SS_MitronResponse.SS_Reaponse_Notificiation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SS_Adpater_Notification extends RecyclerView.Adapter<SS_Adpater_Notification.Myview> {
    Context context;
    List<SS_Reaponse_Notificiation.AllNotification> data;
    String outputDateStr;

    public SS_Adpater_Notification(Context context, List<SS_Reaponse_Notificiation.AllNotification> data) {
        this.context = context;
        this.data = data;

    }

    @Override
    public Myview onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(context).inflate(R.layout.notification_layout, null);
        Myview viewHolder = new Myview(layout);
        return viewHolder;
    }

    class Myview extends RecyclerView.ViewHolder {
        TextView message, dattime;

        public Myview(View itemView) {
            super(itemView);
            message = itemView.findViewById(R.id.message);
            dattime = itemView.findViewById(R.id.dattime);

        }
    }

    @Override
    public void onBindViewHolder(Myview myview, final int i) {

        myview.message.setText("" + data.get(i).notification);
        try {
            // Both formats use the default locale, so the month name here matches the one produced
            // for today further down.
            SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat displayFormat = new SimpleDateFormat("dd-MMM-yyyy");
            Date date = parseFormat.parse("" + data.get(i).nDate);
            outputDateStr = displayFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            // Shown as it came, so no other row's date is kept
            outputDateStr = "" + data.get(i).nDate;
        }


        // Today's date is formatted with the same display pattern, so the two strings can be
        // compared as plain text.
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MMM-yyyy");
        String currentDateandTime = sdf1.format(new Date());
        if (currentDateandTime.equals(outputDateStr)) {
            myview.dattime.setBackgroundColor(context.getResources().getColor(R.color.redcolor));
        } else {
            myview.dattime.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        }

        myview.dattime.setText("" + outputDateStr);


    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return data == null ? 0 : data.size();
    }


}
