// Stand-in for Mojang's authlib library (com.mojang.authlib), written for this project's tests and start; not the real library.
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID id, String name) {}
