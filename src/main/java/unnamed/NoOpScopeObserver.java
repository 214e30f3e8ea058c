/*
 * Implements Sentry's IScopeObserver with empty bodies for each scope callback listed here, so
 * tag, extra, breadcrumb, request, context, attachment and replay id changes passed in are
 * ignored. The class is abstract: a subclass overrides only the callbacks it needs and inherits
 * these no-ops for the rest.
 */
package unnamed;

import io.sentry.Attachment;
import io.sentry.Breadcrumb;
import io.sentry.IScopeObserver;
import io.sentry.SentryLevel;
import io.sentry.protocol.Contexts;
import io.sentry.protocol.Request;
import io.sentry.protocol.SentryId;

import java.util.Collection;
import java.util.Map;

public abstract class NoOpScopeObserver implements IScopeObserver {
   @Override
   public void setExtra(String key, String value) {
   }

   @Override
   public void removeExtra(String key) {
   }

   @Override
   public void removeTag(String key) {
   }

   @Override
   public void setTransaction(String transaction) {
   }

   @Override
   public void setLevel(SentryLevel level) {
   }

   @Override
   public void clearAttachments() {
   }

   /**
    * The collection is neither read nor kept, so passing any value, null included, has no effect.
    */
   @Override
   public void setBreadcrumbs(Collection<Breadcrumb> breadcrumbs) {
   }

   @Override
   public void setTag(String key, String value) {
   }

   @Override
   public void setExtras(Map<String, Object> values) {
   }

   @Override
   public void setRequest(Request request) {
   }

   @Override
   public void setContexts(Contexts contexts) {
   }

   @Override
   public void setFingerprint(Collection<String> fingerprint) {
   }

   @Override
   public void addAttachment(Attachment attachment) {
   }

   @Override
   public void setReplayId(SentryId replayId) {
   }

   @Override
   public void setTags(Map<String, String> tags) {
   }
}
