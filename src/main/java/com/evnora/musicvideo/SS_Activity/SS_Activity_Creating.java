/*
 * Takes the effect from the intent and locates its template folder under the app's data directory,
 * named from the effect's asset name. The folder's images are listed in name order in a horizontal
 * strip. Tapping an image records its position and opens a content picker, and onActivityResult
 * overwrites that image file with the picked bytes. A track chosen in SS_Activity_AudioList is
 * copied into the same folder. saveVideo runs GPUMp4Composer on the folder's output.mp4 into a
 * cache file. videoRendered then copies that file to the saved location, reports the creation to
 * the service and hands over to the saved-video screen.
 */
package com.evnora.musicvideo.SS_Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daasuu.gpuv.composer.GPUMp4Composer;
import com.evnora.musicvideo.R;
import com.evnora.musicvideo.SS_Adpater.SS_Adpater_apImage;
import com.evnora.musicvideo.SS_Helper.SS_Helper_CommonClass;
import com.evnora.musicvideo.SS_MitronModal.SS_Modal_Effexttt;
import com.evnora.musicvideo.SS_Utlis.SS_Utils_EffectVideo;
import com.evnora.musicvideo.SS_Utlis.SS_Utils_HelperClass;
import com.evnora.musicvideo.SS_Utlis.SS_Utils_StringUtils;
import com.evnora.musicvideo.SS_Utlis.SS_Utils_Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.ResponseBody;

import org.parceler.Parcels;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills the extracted template of the EFFECT extra: each of its images can be replaced with a
 * picked one, a track can be added, and save renders the template into a new saved video.
 */
public class SS_Activity_Creating extends SS_Utils_HelperClass {
    /**
     * PICK_IMAGE and PICK_AUDIO are the request codes that onActivityResult uses to tell the two
     * pickers apart.
     */
    static final int PICK_IMAGE = 11;
    static final int PICK_AUDIO = 12;
    SS_Modal_Effexttt effect;
    String templatePath;
    /**
     * Absolute paths of the template's images, in the same order as the strip's rows, so
     * selectedImagePosition indexes both.
     */
    ArrayList<String> imageList = new ArrayList<>();
    SS_Adpater_apImage imageAdapter;
    /**
     * Row whose file the next picked image replaces; it stays -1 until a row is tapped.
     */
    int selectedImagePosition = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creating);
        effect = Parcels.unwrap(getIntent().getParcelableExtra(SS_Utils_StringUtils.EFFECT));
        // The path ends with a separator so file names can be appended directly, as in
        // templatePath + "output.mp4".
        templatePath = SS_Utils_Utils.getDataDirectoryPath(this) + SS_Utils_Utils.getFileNameFromPath(effect.getAsset_name()) + File.separator;

        RecyclerView imageRecycler = findViewById(R.id.recyclerView);
        imageRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imageAdapter = new SS_Adpater_apImage(this);
        imageRecycler.setAdapter(imageAdapter);
        File[] files = new File(templatePath).listFiles();
        if (files != null) {
            // listFiles returns files in no set order, so sorting by name keeps the rows in the
            // same order on every visit.
            Arrays.sort(files);
            for (File file : files) {
                // This is a case-insensitive match for .png, .jpg and .jpeg names; other files in
                // the folder stay out of the strip.
                if (file.getName().matches("(?i).+\\.(png|jpe?g)")) {
                    imageList.add(file.getAbsolutePath());
                }
            }
        }
        imageAdapter.setImages(imageList);

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.cv_music).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMusicListActivity();
            }
        });
        findViewById(R.id.cv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveVideo();
            }
        });
    }

    /**
     * The picked image is copied over the file at this position when the picker answers.
     */
    public void clickedOnImageSelectionAdapter(int position) {
        selectedImagePosition = position;
        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickIntent.setType("image/*");
        startActivityForResult(pickIntent, PICK_IMAGE);
    }

    public void openAudioListActivity() {
        startActivityForResult(new Intent(this, SS_Activity_AudioList.class), PICK_AUDIO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a missing result intent leaves everything unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            if (requestCode == PICK_IMAGE && data.getData() != null) {
                // try-with-resources closes both streams even when copying fails. The image is
                // overwritten in place, so its path and its row stay the same.
                try (InputStream in = getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(imageList.get(selectedImagePosition))) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                // Only the changed row is redrawn; it shows the new contents at the same path.
                imageAdapter.notifyItemChanged(selectedImagePosition);
            } else if (requestCode == PICK_AUDIO) {
                String audioPath = data.getStringExtra(SS_Activity_AudioList.AUDIO_PATH);
                // The track keeps its own file name inside the template folder.
                SS_Utils_Utils.copyFile(audioPath, templatePath + new File(audioPath).getName());
            }
        } catch (IOException e) {
            Toast.makeText(this, "Try Again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Renders the template's output.mp4 into the cache, then keeps a copy under saved_directory.
     */
    public void saveVideo() {
        // The determinate loader stays up until rendering completes or fails.
        SS_Helper_CommonClass.Show_determinent_loader(this, false, false);
        final String outputPath = SS_Utils_Utils.getOutputFileName(this);
        // Composer callbacks arrive off the main thread, so each UI step is posted with
        // runOnUiThread.
        new GPUMp4Composer(templatePath + "output.mp4", outputPath)
                .listener(new GPUMp4Composer.Listener() {
                    @Override
                    public void onProgress(final double progress) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Progress is scaled to a whole percent, so a progress of 0.42 is
                                // shown as 42.
                                SS_Helper_CommonClass.Show_loading_progress((int) (progress * 100));
                            }
                        });
                    }

                    @Override
                    public void onCompleted() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                videoRendered(outputPath);
                            }
                        });
                    }

                    @Override
                    public void onCanceled() {
                    }

                    @Override
                    public void onFailed(Exception exception) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SS_Helper_CommonClass.cancel_determinent_loader();
                                Toast.makeText(SS_Activity_Creating.this, "Try Again", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                })
                .start();
    }

    private void videoRendered(String outputPath) {
        SS_Helper_CommonClass.cancel_determinent_loader();
        // The cache render is copied rather than moved. A failed copy stops here, before the file
        // is announced or reported.
        String savedPath = SS_Utils_Utils.getExternalOutputFileName(this);
        try {
            SS_Utils_Utils.copyFile(outputPath, savedPath);
        } catch (IOException e) {
            Toast.makeText(this, "Try Again", Toast.LENGTH_SHORT).show();
            return;
        }
        SS_Utils_Utils.broadcastForFileSave(this, new File(savedPath));
        // The creation report is fire-and-forget: its answer is ignored and a failure is only
        // logged, so the flow goes on either way.
        SS_Utils_EffectVideo.getInstance().getVideoStatusService().videoCreated(effect.getId(), SSProvider.getOneSignalDeviceId()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("videoCreated", "" + t);
            }
        });
        // This runs right after the report is queued, without waiting for the report's answer.
        checkAndOpenSavedVideoActivity(effect, savedPath);
    }
}
