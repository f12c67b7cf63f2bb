// Stand-in for ML Kit (not served here): base type of downloadable on-device models.
package com.google.mlkit.common.model;

public abstract class RemoteModel {
}
