package app.coroutine;

import K4.d_2;

import Wa.A_2;
import Wa.K_2;
import Wa.v0_2;
import Wa.y_2;

import Xa.b_2;

import bb.m_2;

import db.e_2;

import s9.h_2;

public class CoroutineScopeHolder implements y_2 {

    /**
     * Not final, because getCoroutineContext replaces it after a cancel.
     */
    public v0_2 job = A_2.e();

    @Override
    public final h_2 getCoroutineContext(){
        // A cancelled job is replaced so the scope can be reused.
        if (job.isCancelled()) {
            job = A_2.e();
        }
        v0_2 currentJob = job;
        e_2 coroutineContextKey = K_2.a;
        b_2 coroutineContext = m_2.a;
        return d_2.J(currentJob, coroutineContext);

    }


    public void cancel() {
        A_2.h(this,null);
    }
}
