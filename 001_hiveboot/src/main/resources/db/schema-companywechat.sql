CREATE TABLE IF NOT EXISTS smdm_we_actual_qrcode (
  id int NOT NULL AUTO_INCREMENT,
  actual_qrcode_url varchar(1024) DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  update_by varchar(255) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  expire_time datetime DEFAULT NULL,
  max_member_num int DEFAULT NULL,
  qrcode_id int DEFAULT NULL,
  relation_id varchar(255) DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_we_contact_way (
  id int NOT NULL AUTO_INCREMENT,
  source_id int DEFAULT NULL,
  name varchar(255) DEFAULT NULL,
  scene int DEFAULT NULL,
  config_id varchar(255) DEFAULT NULL,
  qr_code varchar(255) DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  remark varchar(255) DEFAULT NULL,
  source_name varchar(255) DEFAULT NULL,
  sourcekey varchar(255) DEFAULT NULL,
  user varchar(1024) DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_we_customer (
  external_userid varchar(255) NOT NULL,
  name varchar(255) DEFAULT NULL,
  avatar varchar(1024) DEFAULT NULL,
  type int DEFAULT NULL,
  gender int DEFAULT NULL,
  unionid varchar(255) DEFAULT NULL,
  position varchar(255) DEFAULT NULL,
  corp_name varchar(255) DEFAULT NULL,
  corp_full_name varchar(255) DEFAULT NULL,
  del_flag int DEFAULT 0,
  create_time datetime DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  PRIMARY KEY (external_userid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_we_customer_message (
  id bigint NOT NULL AUTO_INCREMENT,
  appid varchar(255) DEFAULT NULL,
  attach_type int DEFAULT NULL,
  attach_url varchar(1024) DEFAULT NULL,
  content text DEFAULT NULL,
  `desc` varchar(255) DEFAULT NULL,
  external_userid varchar(255) DEFAULT NULL,
  generate_radar_link int DEFAULT NULL,
  sender varchar(255) DEFAULT NULL,
  title varchar(255) DEFAULT NULL,
  to_url varchar(1024) DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_we_customer_tag (
  id int NOT NULL AUTO_INCREMENT,
  external_userid varchar(255) DEFAULT NULL,
  trade_id int DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_we_flexible_qrcode (
  id int NOT NULL AUTO_INCREMENT,
  description varchar(255) DEFAULT NULL,
  guide_msg varchar(255) DEFAULT NULL,
  hint varchar(255) DEFAULT NULL,
  logo_url varchar(1024) DEFAULT NULL,
  name varchar(255) DEFAULT NULL,
  scan_num int DEFAULT 0,
  service_qrcode varchar(255) DEFAULT NULL,
  type int DEFAULT NULL,
  update_by varchar(255) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  url varchar(1024) DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_we_flower_customer_del_record (
  id bigint NOT NULL AUTO_INCREMENT,
  del_time datetime DEFAULT NULL,
  external_userid varchar(255) DEFAULT NULL,
  type int DEFAULT NULL,
  user_id varchar(255) DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_we_flower_customer_rel (
  id bigint NOT NULL AUTO_INCREMENT,
  user_id varchar(255) DEFAULT NULL,
  external_userid varchar(255) DEFAULT NULL,
  remark varchar(255) DEFAULT NULL,
  description varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  remark_corp_name varchar(255) DEFAULT NULL,
  remark_mobiles varchar(255) DEFAULT NULL,
  oper_userid varchar(255) DEFAULT NULL,
  qq varchar(255) DEFAULT NULL,
  address varchar(255) DEFAULT NULL,
  email varchar(255) DEFAULT NULL,
  add_way varchar(255) DEFAULT NULL,
  state varchar(255) DEFAULT NULL,
  status varchar(255) DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_we_flower_customer_tag_rel (
  id bigint NOT NULL AUTO_INCREMENT,
  external_userid varchar(255) DEFAULT NULL,
  flower_customer_rel_id bigint DEFAULT NULL,
  tag_id varchar(255) DEFAULT NULL,
  user_id varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_we_group_chat (
  id varchar(255) DEFAULT NULL,
  chat_id varchar(255) NOT NULL,
  create_time datetime DEFAULT NULL,
  name varchar(255) DEFAULT NULL,
  notice varchar(255) DEFAULT NULL,
  owner varchar(255) DEFAULT NULL,
  PRIMARY KEY (chat_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_we_group_chat_member (
  id int NOT NULL AUTO_INCREMENT,
  chat_id varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  exit_time datetime DEFAULT NULL,
  group_nickname varchar(255) DEFAULT NULL,
  invitor_userid varchar(255) DEFAULT NULL,
  join_scene int DEFAULT NULL,
  join_time datetime DEFAULT NULL,
  name varchar(255) DEFAULT NULL,
  role_type int DEFAULT NULL,
  source_key varchar(255) DEFAULT NULL,
  source_name varchar(255) DEFAULT NULL,
  state varchar(255) DEFAULT NULL,
  type int DEFAULT NULL,
  unionid varchar(255) DEFAULT NULL,
  userid varchar(255) DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_we_join_way (
  id int NOT NULL AUTO_INCREMENT,
  source_id int DEFAULT NULL,
  name varchar(255) DEFAULT NULL,
  scene int DEFAULT NULL,
  auto_create_room int DEFAULT NULL,
  room_base_name varchar(255) DEFAULT NULL,
  room_base_id int DEFAULT NULL,
  config_id varchar(255) DEFAULT NULL,
  qr_code varchar(255) DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  source_name varchar(255) DEFAULT NULL,
  chat_id_list varchar(2048) DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_we_link_open_record (
  id bigint NOT NULL AUTO_INCREMENT,
  msg_type int DEFAULT NULL,
  msg_id bigint DEFAULT NULL,
  external_userid varchar(255) DEFAULT NULL,
  open_num int DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_we_material (
  id bigint NOT NULL AUTO_INCREMENT,
  content text DEFAULT NULL,
  del_flag int DEFAULT NULL,
  material_url varchar(1024) DEFAULT NULL,
  media_type int DEFAULT NULL,
  title varchar(255) DEFAULT NULL,
  update_by varchar(255) DEFAULT NULL,
  update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_we_message_send_task (
  id bigint NOT NULL AUTO_INCREMENT,
  check_status int DEFAULT 0,
  customer_message_id bigint DEFAULT NULL,
  msgid varchar(255) DEFAULT NULL,
  send_time datetime DEFAULT NULL,
  send_type int DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_we_moment_task (
  id bigint NOT NULL AUTO_INCREMENT,
  attach_type int DEFAULT NULL,
  attach_url varchar(1024) DEFAULT NULL,
  content text DEFAULT NULL,
  job_id varchar(255) DEFAULT NULL,
  moment_id varchar(255) DEFAULT NULL,
  send_time datetime DEFAULT NULL,
  senders varchar(255) DEFAULT NULL,
  tags varchar(255) DEFAULT NULL,
  title varchar(255) DEFAULT NULL,
  to_url varchar(1024) DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_we_msg_tlp (
  id bigint NOT NULL AUTO_INCREMENT,
  template_id varchar(255) DEFAULT NULL,
  attach_type int DEFAULT NULL,
  content text DEFAULT NULL,
  title varchar(255) DEFAULT NULL,
  `desc` varchar(255) DEFAULT NULL,
  attach_url varchar(1024) DEFAULT NULL,
  cover_url varchar(1024) DEFAULT NULL,
  appid varchar(255) DEFAULT NULL,
  to_url varchar(1024) DEFAULT NULL,
  del_flag int DEFAULT NULL,
  generate_radar_link int DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  welcome_msg_tpl_type int DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_we_msg_tlp_scope (
  id bigint NOT NULL AUTO_INCREMENT,
  msg_tlp_id bigint DEFAULT NULL,
  use_user_id varchar(255) DEFAULT NULL,
  chat_id varchar(255) DEFAULT NULL,
  del_flag int DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_we_source (
  id bigint NOT NULL AUTO_INCREMENT,
  msg_tlp_id int DEFAULT NULL,
  source_key varchar(255) DEFAULT NULL,
  source_name varchar(255) DEFAULT NULL,
  create_by varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  last_update_by varchar(255) DEFAULT NULL,
  last_update_time datetime DEFAULT NULL,
  tag_id varchar(1024) DEFAULT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_we_tag_group (
  id varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  group_id varchar(255) NOT NULL,
  group_name varchar(255) DEFAULT NULL,
  PRIMARY KEY (group_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS smdm_we_tag (
  id varchar(255) DEFAULT NULL,
  create_time datetime DEFAULT NULL,
  group_id varchar(255) DEFAULT NULL,
  name varchar(255) DEFAULT NULL,
  tag_id varchar(255) NOT NULL,
  PRIMARY KEY (tag_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
