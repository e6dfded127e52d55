/*
 * Wraps any result value together with a count of write operations. The generic result is stored
 * as given, while the one-String constructor picks a concrete value by type name.
 */
package com.fenlerel.connect.common.files;

import com.fenlerel.connect.common.io.Description;
import com.fenlerel.connect.common.io.Example;

import java.util.ArrayList;
import java.util.List;

@Description("Result returned by the files-sync api methods. It wraps the results returned by the files api and adds write operations count (writeOpsCount). The result object could be FileResult, Long, Pager etc.")
@Example("")
public class FileSyncResult<T> {

    public T result;
    public int writeOpsCount;

    /**
     * Matches v case-insensitively against the simple names Pager, Long, FileResult, Boolean,
     * StreamCreateResponse and List and stores a fixed instance of that type, so "long" yields 10.
     * Any other name leaves result null, a null v throws NullPointerException, and writeOpsCount
     * becomes 5 in every case.
     */
    public FileSyncResult(String v) {
        if (v.equalsIgnoreCase(Pager.class.getSimpleName())) {
            result = (T) new Pager<>("");
        } else if (v.equalsIgnoreCase(Long.class.getSimpleName())) {
            result = (T) new Long(10);
        } else if (v.equalsIgnoreCase(FileResult.class.getSimpleName())) {
            result = (T) new FileResult("");
        } else if (v.equalsIgnoreCase(Boolean.class.getSimpleName())) {
            result = (T) new Boolean(true);
        } else if (v.equalsIgnoreCase(StreamCreateResponse.class.getSimpleName())) {
            result = (T) new StreamCreateResponse("");
        } else if (v.equalsIgnoreCase(List.class.getSimpleName())) {
            // Raw list holding two Details entries, cast to T like the other branches.
            ArrayList arrayList = new ArrayList();
            arrayList.add(new Details("test1"));
            arrayList.add(new Details("test2"));
            result = (T) arrayList;
        }
        writeOpsCount = 5;
    }

    public FileSyncResult(T result, int writeOpsCount) {
        this.result = result;
        this.writeOpsCount = writeOpsCount;
    }

    public FileSyncResult() {
    }

    public T getResult() {
        return result;
    }

    public int getWriteOpsCount() {
        return writeOpsCount;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public void setWriteOpsCount(int writeOpsCount) {
        this.writeOpsCount = writeOpsCount;
    }
}
