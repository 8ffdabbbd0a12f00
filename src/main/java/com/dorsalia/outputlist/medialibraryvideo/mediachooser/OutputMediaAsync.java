package com.dorsalia.outputlist.medialibraryvideo.mediachooser;

import android.os.AsyncTask;

/**
 * The loaders' base: the framework's AsyncTask under this package's name.
 */
public abstract class OutputMediaAsync<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
