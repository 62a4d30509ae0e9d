/*
 * Stand-in for the Gensee video SDK's service types (com.gensee.common.ServiceType); the vendor's
 * SDK is served by no registry.
 */
package com.gensee.common;

public enum ServiceType {
    ST_TRAINING
}
