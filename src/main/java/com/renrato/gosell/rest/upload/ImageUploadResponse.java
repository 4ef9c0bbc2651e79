package com.renrato.gosell.rest.upload;

/**
 * One uploaded file as returned by GeneralService.uploadFiles.
 */
public class ImageUploadResponse {
}
