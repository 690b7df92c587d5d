package com.cloud.storage.android.core.model;

/**
 * Stand-in for the cloud-storage client SDK's operation kinds, which tell a transfer task what to do.
 */
public enum OperationType {
    GETBYTES, SAVEBYTES, SAVEBYTESWITHSERVERCALLBACK, GETFILE, SAVEFILE, SAVEFILEWITHSERVERCALLBACK, META
}
