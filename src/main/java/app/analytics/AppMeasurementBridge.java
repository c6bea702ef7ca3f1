/*
 * Implements the abstract methods of q4.qe0 by delegating to the client held in measurement.a,
 * except p4, which calls measurement directly. Actions build a task object carrying the client and
 * the call's arguments and pass it to client.b. String queries also create a fresh v4.o0_2
 * receiver, hand it to the task and return what receiver.v0 yields for the bound given. b() and
 * c() read the client without any task.
 */
package app.analytics;

import android.app.Activity;
import android.os.Bundle;

public final class AppMeasurementBridge extends q4.qe0 {
    public final z4.a_2 measurement;

    @Override
    public final void D0(o4.a_2 activityWrapper, String name, String detail) {
        z4.a_2 measurement = this.measurement;
        // A null wrapper becomes a null Activity instead of failing in the unwrap; otherwise the
        // unwrapped object must be an Activity or the cast throws.
        Activity activity = activityWrapper != null ? (Activity) o4.b_2.v0(activityWrapper) : null;
        v4.k2_2 client = measurement.a;
        client.b(new v4.g1_2(client, activity, name, detail));
    }

    @Override
    public final void a0(String name) {
        v4.k2_2 client = this.measurement.a;
        client.b(new v4.j1_2(client, name));
    }

    @Override
    public final String b() {
        return this.measurement.a.f;
    }

    @Override
    public final long c() {
        return this.measurement.a.d();
    }

    // Queues the query and waits up to 50 ms for its result.
    @Override
    public final String d() {
        v4.k2_2 client = this.measurement.a;
        v4.o0_2 receiver = new v4.o0_2();
        client.b(new v4.n1_2(client, receiver));
        return receiver.v0(50L);
    }

    @Override
    public final String e() {
        v4.k2_2 client = this.measurement.a;
        v4.o0_2 receiver = new v4.o0_2();
        client.b(new v4.p1_2(client, receiver));
        // Same receiver pattern as d(), but with a bound of 500 instead of 50; g() and h() below
        // follow it too.
        return receiver.v0(500L);
    }

    @Override
    public final String g() {
        v4.k2_2 client = this.measurement.a;
        v4.o0_2 receiver = new v4.o0_2();
        client.b(new v4.m1_2(client, receiver));
        return receiver.v0(500L);
    }

    @Override
    public final String h() {
        v4.k2_2 client = this.measurement.a;
        v4.o0_2 receiver = new v4.o0_2();
        client.b(new v4.q1_2(client, receiver));
        return receiver.v0(500L);
    }

    @Override
    public final void p4(String name, Bundle bundle) {
        this.measurement.a("am", name, bundle);
    }

    @Override
    public final void n0(String name) {
        v4.k2_2 client = this.measurement.a;
        client.b(new v4.k1_2(client, name));
    }

    @Override
    public final void w2(Bundle bundle) {
        v4.k2_2 client = this.measurement.a;
        client.b(new v4.h1_2(client, bundle));
    }

    public AppMeasurementBridge(z4.a_2 measurement) {
        this.measurement = measurement;
    }

}
