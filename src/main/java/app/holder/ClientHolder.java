/*
 * Creates one shared AttachTarget for the process on first use and returns it on every call. The
 * holder is locked while checking, so concurrent first calls build only one.
 */
package app.holder;

import android.content.Context;

import client.AttachTarget;

public final class ClientHolder {
    public static final ClientHolder instance;
    public AttachTarget client;

    static {
        ClientHolder holder = new ClientHolder();
        holder.client = null;
        instance = holder;
    }

    public static AttachTarget getClient(Context context) {
        ClientHolder holder = instance;
        AttachTarget result;
        synchronized (holder) {
            if (holder.client == null) {
                // The application context is used when present. Only the context from the first
                // call that builds the client is ever used.
                Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                holder.client = new AttachTarget(app, 7);
            }
            result = holder.client;
        }
        return result;
    }
}
