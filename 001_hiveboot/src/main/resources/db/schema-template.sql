CREATE TABLE IF NOT EXISTS smdm_email_log (
  id int NOT NULL AUTO_INCREMENT,
  email_num int DEFAULT NULL,
  reciever_email varchar(255) DEFAULT NULL,
  reciever_name varchar(255) DEFAULT NULL,
  send_status int DEFAULT NULL,
  send_user_id int DEFAULT NULL,
  task_id int DEFAULT NULL,
  webpower_mailing_id int DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_email_template (
  id int NOT NULL AUTO_INCREMENT,
  content text DEFAULT NULL,
  file_url varchar(1024) DEFAULT NULL,
  from_name varchar(255) DEFAULT NULL,
  marketing int DEFAULT NULL,
  name varchar(255) DEFAULT NULL,
  send_id int DEFAULT NULL,
  subject varchar(255) DEFAULT NULL,
  type int DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_email_template_webpower (
  id int NOT NULL AUTO_INCREMENT,
  template_id int DEFAULT NULL,
  type int DEFAULT NULL,
  webpower_mailing_id int DEFAULT NULL,
  webpower_mailing_name varchar(255) DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_help_template (
  id int NOT NULL AUTO_INCREMENT,
  name varchar(255) DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_sms_log (
  id int NOT NULL AUTO_INCREMENT,
  content text DEFAULT NULL,
  reciever_phone varchar(255) DEFAULT NULL,
  send_status int DEFAULT NULL,
  send_user_id int DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_sms_template (
  id int NOT NULL AUTO_INCREMENT,
  content text DEFAULT NULL,
  name varchar(255) DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
