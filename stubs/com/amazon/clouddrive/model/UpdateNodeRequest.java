// Stand-in for the cloud-drive SDK (no registry serves it): the model of a node update; a field left absent is not
// changed, so its serializer leaves it out.
package com.amazon.clouddrive.model;

import com.google.common.base.Optional;

import java.util.List;

public class UpdateNodeRequest {
    private Optional<String> name = Optional.absent();
    private Optional<String> description = Optional.absent();
    private Optional<List<String>> labels = Optional.absent();

    public Optional<String> getName() {
        return name;
    }

    public void setName(Optional<String> name) {
        this.name = name;
    }

    public Optional<String> getDescription() {
        return description;
    }

    public void setDescription(Optional<String> description) {
        this.description = description;
    }

    public Optional<List<String>> getLabels() {
        return labels;
    }

    public void setLabels(Optional<List<String>> labels) {
        this.labels = labels;
    }
}
