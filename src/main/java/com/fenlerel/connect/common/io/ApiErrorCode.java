/*
 * Lists every error code the command protocol can report, and maps exceptions back to those codes.
 * The server writes a code into its error responses, and the client reads it back into a constant.
 * The constant name is the text that isCode matches and that resolveError returns, so renaming a
 * constant changes what callers see. resolveError walks a chain of causes looking for the first
 * ApiException. `in` is a membership test for branching on a group of codes.
 */
package com.fenlerel.connect.common.io;

public enum ApiErrorCode {
    serverError,

    identityNotFound,

    wipError,

    identityAlreadyExists,

    /**
     * password does not match
     */
    passwordDoesNotMatch,

    identityNotValidatedYet,

    wrongValidationCode,


    identityAlreadyValidated,

    invalidValidationCode,

    invalidEmail,

    clientError,

    errorParamParsing,

    notAPublicFile,

    applicationNotFound,

    processShareFailed,

    pendingAlreadyExists,

    invalidToken,

    identityServiceNotFound,

    couldNotConvertIdTokenToWipId,

    couldNotRefreshToken,

    couldNotXchangeAccessTokenCode,

    couldNotLoadProfile,

    couldNotLoadEmail,

    tokenNotFound,

    refreshTokenFailed,

    appAccountNotFound,

    refreshTokenNotFound,

    accountNotFound,

    accountDisabled,

    verificationCodeDoesNotMatch,

    validationCodeExpired,

    messageSendingError,

    tokenNotCustom,

    paymentAlreadyExists,

    paymentNotFound,

    invalidXChangeCode,

    invalidAccountSecret,

    lockedOutAfterFailedSignIns,

    pricingPlanNotFound,

    subscriptionKeyNotFound,

    subscriptionKeyAlreadyConsumed,

    subscriptionKeyInvalid,

    subKeysHaveDiffBatches,

    subKeyBatchAlreadyUsed,

    deviceDataNotFound,

    clientVersionNotFound,

    deviceIdNotFound,

    faeNotFile,

    faeNotDir,

    faeNoWriteAccess,

    faeCannotModifyShareRoot,

    faeNoReadAccess,

    faeNoOwnerAccess,

    faeEntryNotFound,

    faeUploadCanceled,

    faeRevisionNotFound,

    faeResumableUploadInitFailed,

    faeEntryLocked,

    faeEntryAlreadyExists,

    faeCannotOverrideSelf,

    faeDstIsChildOfSrc,

    faeTypeDoesNotMatch,

    faeNotImplemented,

    faeOutOfStorage,

    faeDirNotEmpty,

    faeGcsError,

    faeDriveNotFound,

    faeAccessAlreadyGranted,

    faeNoAccessGranted,

    faeTooManyShares,

    faeInvalidSearchFilter,

    faeNoUploadPermission,

    invalidSharedLink,

    faeUnexpectedWriteOp,

    downloadQuotaExceeded,

    cannotRemoveSelfFromSub,

    accountIsMaster,

    accountIsNotMaster,

    invalidInAppItem,

    invalidNumberOfAccounts,

    invalidPayment,

    subscriptionNotFound,

    subscriptionAccountNotFoud,

    accountAlreadyPartOfSubscription,

    accountAlreadyPartOfThisSubscription,

    accountNotPartOfThisSub,

    subscriptionAlreadyExists,

    restrictionsNotValid,

    tooManyAccountsInSubscription,

    subValidityExpired,

    subscriptionAddAccountsNotFinished,

    pricingPlanIsDifferent,

    ppAccountAlreadyExists,

    ppAccountNotFound,

    ppResellerAlreadyExists,

    ppPartnerNotFound,

    ppResellerNotFound,

    ppAccountNotMaster,

    ppResellerHasReferences,

    ppAccessDenied,

    ppTokenExpired,

    ppKeyPlanOrPeriodRestricted,

    ppInsufficientBalance,

    ppPartnerDisabled,

    ppBatchAlreadyExists,

    ppBatchNotFound,

    faeMoveCrossAccountsUnsupported,

    faeMoveCrossBackupUnsupported,

    subKeyTooManyActivations,

    subKeyReservationExpired,

    groupAlreadyExists,

    groupAlreadyAMember,

    groupNotAMember,

    groupFileAlreadyShared,

    groupFileNotShared,

    groupNotFound,

    groupPersonalModificationDisabled,

    groupTooManyGroupsCreated,

    groupTooManyGroupMemberships,

    groupCannotAddNonContact,

    groupAddByNonContactDisabled,

    groupsBlockedAccount,

    groupAdminCantLeave,

    groupNotPersonal,

    groupPersonal,

    accountNotContact,

    phoneWrongCountryCode,

    phoneMissingCodeOrWrongFormat,

    pendingVerification,

    expiredAccountSecret,

    couldNotDeleteNumber,

    couldNotDeleteEmail,

    tooManyResendValidationRequests,

    resetPasswordTokenExpired,

    invalidResetPasswordToken,

    tooManyResetPasswordRequests,

    tooManyResetPasswordAttempts,

    tooManyEmails,

    tooManyPhones,

    fcProcessNotFound,

    noMatchingFeatures,

    createAzureAdAccessTokenError;


    /**
     * Matches by exact, case-sensitive name against every constant, so "invalidtoken" is false
     * while "invalidToken" is true. A null input is false rather than an error.
     */
    public static boolean isCode(String code) {
        if (code == null) return false;
        for (ApiErrorCode errorCode : ApiErrorCode.values()) {
            if (errorCode.name().equals(code)) return true;
        }
        return false;
    }


    /**
     * Returns the name of the code carried by the first ApiException found by following getCause
     * from t. If the chain has none, it returns t's own message, which may be null. The argument
     * must not be null, and an ApiException found here must have its code set. Example: a
     * RuntimeException("x") wrapping ApiException(invalidToken) yields "invalidToken", while a
     * bare RuntimeException("x") yields "x".
     */
    public static String resolveError(Throwable t) {
        if (t instanceof ApiException) {
            ApiException exp = (ApiException) t;
            return exp.getApiErrorCode().name();
        }
        // A code found deeper in the chain wins over this exception's own message. Only when the
        // cause gives nothing does the message become the result.
        String cause = t.getCause() == null ? null : resolveError(t.getCause());
        return cause != null ? cause : t.getMessage();
    }

    /**
     * Tests identity against each argument in turn. Called with no arguments it returns false, and
     * serverError.in(clientError, serverError) returns true.
     */
    public boolean in(ApiErrorCode... codes) {
        for (ApiErrorCode code : codes) {
            if (this == code) {
                return true;
            }
        }
        return false;
    }

}
