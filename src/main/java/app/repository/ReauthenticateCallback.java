package app.repository;

import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseAuth;

import app.connection.internal.Preconditions;
import d.e.b.d.h.i.ch;
import d.e.b.d.h.i.eh;
import d.e.b.d.h.i.lh;
import d.e.b.d.h.i.li;
import d.e.b.d.h.i.vf;
import d.e.d.FirebaseApp;
import d.e.d.q.FirebaseUser;
import d.e.d.q.x0;

import java.util.List;
import java.util.Objects;

import o.Unit;
import o.t.b.Function2;
import o.t.c.Lambda;

/**
 * Handles the result of saving a signed-in user. Only when the save fails does it start a provider
 * request for parent.user, using the tag from P().
 */
public final class ReauthenticateCallback extends Lambda implements Function2<Boolean, Exception, Unit> {
    public final SignInSuccessListener parent;

    public ReauthenticateCallback(SignInSuccessListener parent) {
        super(2);
        this.parent = parent;
    }

    @Override
    public Unit invoke(Boolean aBoolean, Exception e) {
        boolean success = aBoolean;
        Exception exception = e;
        if (!success) {
            String tag = parent.user.P();
            Preconditions.f(tag);
            FirebaseAuth auth = FirebaseAuth.getInstance(parent.user.f0());
            Objects.requireNonNull(auth);
            Preconditions.f(tag);

            FirebaseUser user = parent.user;

            vf api = auth.e;
            FirebaseApp firebaseApp = auth.a_4;
            x0 callbacks = new x0(auth);
            Objects.requireNonNull(api);
            Objects.requireNonNull(firebaseApp, "null reference");
            Preconditions.f(tag);

            List<String> providers = user.c0();
            // A request goes out only when the provider list is null or contains the tag, and b0()
            // is false. Otherwise a Status 17016 carrying the tag is produced instead.
            if ((providers == null || providers.contains(tag)) && !user.b0()) {
                char match = 65535;
                // The hash only narrows the match, and equals decides. Only an exact "password"
                // takes the ch path, while every other tag goes to eh(tag).
                switch (tag.hashCode()) {
                    case 1216985755:
                        if (tag.equals("password")) {
                            match = 0;
                        }
                        break;
                }
                if (match != 0) {
                    li providerRequest = new eh(tag);
                    providerRequest.d(firebaseApp);
                    providerRequest.e(user);
                    providerRequest.f(callbacks);
                    providerRequest.g(callbacks);
                    api.b(providerRequest);
                } else {
                    li passwordRequest = new ch();
                    passwordRequest.d(firebaseApp);
                    passwordRequest.e(user);
                    passwordRequest.f(callbacks);
                    passwordRequest.g(callbacks);
                    api.b(passwordRequest);
                }
            } else {
                d.e.b.d.c.a.y(lh.a(new Status(17016, tag)));
            }
        }
        // Always called with the original save result, whether or not a request was started. The
        // request is not awaited.
        parent.callback.invoke(success, exception);
        return Unit.a;
    }
}
