/*
 * Groups small builders that each produce a fixed default object: null, true, false, zero, an
 * empty list, a preset payment result or a new token. The base class forwards buildResult(Params)
 * to the no-argument form. Most subclasses therefore override only the no-argument form, while
 * ApiToken overrides the Params form directly.
 */
package com.fenlerel.connect.common.io;

import com.fenlerel.connect.common.api.Payments;
import com.fenlerel.connect.common.util.params.Params;

import java.util.ArrayList;

public class ResultBuilder {

    /**
     * Both methods return null unless overridden, and the Params form ignores its argument by
     * default.
     */
    public static abstract class AbstractResultBuilder {
        public Object buildResult() {
            return null;
        }

        public Object buildResult(Params params) {
            return buildResult();
        }
    }

    public static class Void extends AbstractResultBuilder {
        public Object buildResult() {
            return null;
        }
    }

    public static class BooleanTrue extends AbstractResultBuilder {
        public Object buildResult() {
            return true;
        }
    }

    public static class BooleanFalse extends AbstractResultBuilder {
        public Object buildResult() {
            return false;
        }
    }

    public static class LongZero extends AbstractResultBuilder {
        public Object buildResult() {
            return new Long(0);
        }
    }

    public static class EmptyList extends AbstractResultBuilder {
        @Override
        public Object buildResult() {
            return new ArrayList();
        }
    }

    public static class SavePaymentResult extends AbstractResultBuilder {
        @Override
        public Object buildResult() {
            return new Payments.SavePaymentResult(Payments.SavePaymentResult.Status.ok);
        }
    }

    public static class ValidPaymentStatus extends AbstractResultBuilder {
        @Override
        public Object buildResult() {
            return new Payments.ValidPaymentStatus(Payments.ValidPayment.no);
        }
    }


    /**
     * Because only the Params form is overridden, calling the no-argument buildResult on this
     * builder still returns null from the base class.
     */
    public static class ApiToken extends AbstractResultBuilder {
        @Override
        public Object buildResult(Params params) {
            return new com.fenlerel.connect.common.beans.ApiToken();
        }
    }

}
