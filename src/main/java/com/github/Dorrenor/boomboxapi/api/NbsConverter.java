package com.github.Dorrenor.boomboxapi.api;

import com.github.Dorrenor.boomboxapi.instances.NbsSong;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Reads Note Block Studio (.nbs) files.
 */
public interface NbsConverter {
    /**
     * Null when the file is missing or cannot be read; never throws.
     */
    @Nullable
    NbsSong parse(@NotNull File nbsFile, boolean isLegacy);
}
